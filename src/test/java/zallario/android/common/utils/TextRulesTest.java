/*
 * Checks two text helpers with plain JUnit assertions: TranslateUtils folding Vietnamese text for
 * voice matching and slugs, and Utils.isStrongPassword. Each case gives a fixed input and the
 * exact result the helper must return.
 */
package zallario.android.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The text rules that voice control and the register form rest on. */
public class TextRulesTest {
    @Test
    public void voiceMatchingFoldsTonesAndSpokenVariants() {
        // The expected value shows several steps working together: the outer spaces are trimmed,
        // the text is lower-cased, the tones are removed and the spoken variants are folded.
        assertEquals("ren phong khach", TranslateUtils.stripVietnameseTones(" Đèn Phòng Khách "));
        // the recogniser's l/n, x/s and tr/ch confusions fold to one spelling
        assertEquals(TranslateUtils.stripVietnameseTones("Trường"), TranslateUtils.stripVietnameseTones("chường"));
        assertEquals(TranslateUtils.stripVietnameseTones("lạnh"), TranslateUtils.stripVietnameseTones("nạnh"));
        // Folding must still keep distinct command words apart, or voice control could not tell
        // them from each other.
        assertNotEquals(TranslateUtils.stripVietnameseTones("bật"), TranslateUtils.stripVietnameseTones("tắt"));
        assertEquals("phong-khach", TranslateUtils.toSlug("Phòng Khách"));
    }

    @Test
    public void strongPasswordNeedsEightCharsWithLowerUpperAndDigit() {
        assertTrue(Utils.isStrongPassword("abcdEFG1"));
        assertFalse(Utils.isStrongPassword("abcdefgh"));
        assertFalse(Utils.isStrongPassword("ABCDEFG1"));
        // Seven characters that have all three kinds still fail, so the length rule is checked on
        // its own.
        assertFalse(Utils.isStrongPassword("abcDEF1"));
        // Null returns false instead of throwing.
        assertFalse(Utils.isStrongPassword(null));
    }
}
