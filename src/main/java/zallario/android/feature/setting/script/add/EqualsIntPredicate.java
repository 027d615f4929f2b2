/*
 * Tests whether the string at a given index of items equals value, for index-based searches over
 * an IntStream.
 */
package zallario.android.feature.setting.script.add;

import java.util.function.IntPredicate;

public final class EqualsIntPredicate implements IntPredicate {
   public final String value;
   public final String[] items;

   public EqualsIntPredicate(String[] items, String value) {
      this.items = items;
      this.value = value;
   }

   @Override
   public final boolean test(int i) {
      return this.items[i].equals(this.value);
   }
}
