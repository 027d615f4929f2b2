/*
 * Lists the notification options of one category as labelled switches and keeps their on/off state
 * in DataManager's shared notificationCache. onBindViewHolder labels each row, tags its switch
 * with the category and option id, and loads the checked state from the "categories" map, keyed by
 * category id and then by option id. The ViewHolder's switch listener parses the tag back and
 * writes the new state into the same nested map. It then broadcasts "categoryDataChange" locally
 * so NotificationManagerActivity can recompute its unsaved-change flags.
 */
package zallario.android.feature.setting.notification;

import zallario.android.R;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import zallario.android.common.Constant;
import zallario.android.database.DataManager;

import java.util.List;
import java.util.Map;

public class NotificationDetailAdapter extends RecyclerView.Adapter {

   public int categoryId;
   public Context context;
   public List<Constant.NOTIFICATION_OPTION> options;

   public NotificationDetailAdapter(Context context, List<Constant.NOTIFICATION_OPTION> list, int categoryId) {
      this.context = context;
      this.options = list;
      this.categoryId = categoryId;
   }

   @Override
   public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
      final ViewHolder viewHolder1 = (ViewHolder)viewHolder;
      Constant.NOTIFICATION_OPTION option = this.options.get(position);
      viewHolder1.viewBox.setBackgroundResource(R.drawable.bg_item);
      // Two rows get fixed labels instead of the option text: the third row of category 6 and the
      // second row of category 4.
      if (this.categoryId == 6 && position == 2) {
         viewHolder1.tvName.setText("Trạng thái treo/không treo");
      } else if (this.categoryId == 4 && position == 1) {
         viewHolder1.tvName.setText("Mở/Đóng");
      } else {
         viewHolder1.tvName.setText(option.getText());
      }

      // tag is "<categoryId>#<optionId>", read back by the switch listener
      String tag = String.format("%d#%d", this.categoryId, option.getOptId());
      viewHolder1.optionSwitch.setTag(tag);
      // Deriving the view id from the tag gives each category/option pair the same id on every
      // bind.
      viewHolder1.optionSwitch.setId(viewHolder1.optionSwitch.getTag().toString().hashCode());
      // The tag is set before setChecked because a state change fires the switch listener, which
      // reads the tag to decide where to write the value back and then broadcasts a change.
      Map categories = (Map)DataManager.getInstance().notificationCache.get("categories");
      // categoryId is autoboxed to an Integer key; if the inner map or the option key is missing,
      // the switch keeps whatever checked state it already had.
      if (categories.get(this.categoryId) != null) {
         if (((Map)categories.get(this.categoryId)).containsKey(option.getOptId())) {
            // The stored value must be a non-null Boolean, or unboxing throws.
            boolean checked = (Boolean)((Map)categories.get(this.categoryId)).get(option.getOptId());
            viewHolder1.optionSwitch.setChecked(checked);
         }

      }
   }

   @Override
   @NonNull
   public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
      View view = androidx.concurrent.futures.a_2.inflateView(viewGroup, R.layout.item_notification_option, viewGroup, false);
      return new ViewHolder(view);
   }

   @Override
   public final int getItemCount() {
      int itemCount;
      // A null options list counts as zero rows.
      if (this.options == null) {
         itemCount = 0;
      } else {
         itemCount = this.options.size();
      }

      return itemCount;
   }


   public class ViewHolder extends RecyclerView.ViewHolder {

      @BindView(R.id.optionSwitch)
      public SwitchCompat optionSwitch;
      @BindView(R.id.tvName)
      public TextView tvName;
      @BindView(R.id.viewBox)
      public View viewBox;

      public ViewHolder(View view) {
         super(view);
         ButterKnife.bind(this, view);
         // The holder itself is stored on viewBox's tag.
         this.viewBox.setTag(this);
         // Switches stay disabled until DataManager reports loaded; the flag is read only once,
         // when the holder is created.
         this.optionSwitch.setEnabled(DataManager.getInstance().loaded);
         this.optionSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
               Map categories = (Map)DataManager.getInstance().notificationCache.get("categories");
               // For example, tag "4#2" splits into category 4 and option 2; a tag without exactly
               // one '#' is ignored.
               String[] splits = ViewHolder.this.optionSwitch.getTag().toString().split("#");
               if (splits.length == 2) {
                  ((Map)categories.get(Integer.valueOf(splits[0]))).put(Integer.valueOf(splits[1]), isChecked);
                  // This intent action is the one NotificationManagerActivity's categoryReceiver
                  // listens for.
                  LocalBroadcastManager.getInstance(NotificationDetailAdapter.this.context).sendBroadcast(new Intent("categoryDataChange"));
               }
            }
         });
      }
   }
}
