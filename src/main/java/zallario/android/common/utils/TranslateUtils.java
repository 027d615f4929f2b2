/*
 * Normalises Vietnamese text for matching. stripVietnameseTones folds accented vowels and đ using
 * the shared vowelVariants table and then merges letter pairs. toSlug strips diacritics by Unicode
 * decomposition and joins words with hyphens.
 */
package zallario.android.common.utils;

import android.util.Log;

import java.text.Normalizer;
import java.util.regex.Pattern;

public class TranslateUtils {

	/**
	 * Row i is paired with vowels[i] in stripVietnameseTones, so the row order must match that
	 * array. Only lowercase precomposed forms are listed.
	 */
	public static String[][] vowelVariants = {
		    {"ă", "â", "á", "ắ", "ấ", "à", "ằ", "ầ", "ả", "ẳ", "ẩ", "ã", "ẵ", "ẫ", "ạ", "ặ", "ậ"},      // A
		    {"ê", "é", "ế", "è", "ề", "ẽ", "ễ", "ẹ", "ệ", "ẻ", "ể"},                                      // E
		    {"ơ", "ô", "ò", "ờ", "ồ", "ó", "ớ", "ố", "õ", "ỡ", "ỗ", "ọ", "ợ", "ộ", "ỏ", "ở", "ổ"},          // O
		    {"ì", "ỳ", "í", "ý", "ỉ", "ỷ", "ị", "ỵ", "ĩ", "ỹ"},                                            // I
		    {"ư", "ú", "ứ", "ù", "ừ", "ủ", "ử", "ũ", "ữ", "ụ", "ự"},                                      // U
		    {"đ"}                                                                                           // D
	};

	/**
	 * Lowercases first so the table needs no capitals, then applies the replacements in order. d→r
	 * runs last, so đ ends as r: Đèn → den → ren, and Trường → truong → chuong. Null input throws.
	 */
	public static String stripVietnameseTones(String input){
	    input = input.toLowerCase().trim();

	    String[] vowels = {"a", "e", "o", "i", "u", "d"};

	    for(int i = 0; i< vowels.length; ++i){
	        for(String variant : vowelVariants[i]){
	            input = input.replace(variant, vowels[i]);
	        }
	    }

	    // replace l to n
	    input = input.replace("l", "n");

	    // replace x to s
	    input = input.replace("x", "s");

	    // replace tr to ch
	    input = input.replace("tr", "ch");

	    // replace d to r
	    input = input.replace("d", "r");

	    return input;
	}

	/**
	 * NFD splits letters from their marks, which the regex removes. đ has no decomposition, so it
	 * is replaced after lowercasing: Phòng Khách → phong-khach. Only spaces become hyphens. On an
	 * exception it logs and returns the input lowercased.
	 */
	public static String toSlug(String input) {
		try {
			String normalizedStr = Normalizer.normalize(input, Normalizer.Form.NFD);
			String slug = Pattern.compile("\\p{InCombiningDiacriticalMarks}+").matcher(normalizedStr).replaceAll("");
			return slug.toLowerCase().replaceAll(" ", "-").replaceAll("đ","d");
		} catch (Exception e) {
			Log.e("TranslateUtils", String.format("Fail to normalise word %s", input));
			return input.toLowerCase();
		}
	}

}
