/*
 * Static helpers that join strings with commas, test an array for an exact string match, and sort
 * an int array in place; each method pairs an AppMethodBeat.i call with an AppMethodBeat.o call of
 * the same number on every return path.
 */
package com.my.target;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.Arrays;
import java.util.List;

public class ArrayUtils {

	@NonNull
	public static String join(@Nullable String[] arr) {
		AppMethodBeat.i(21351);
		// A null array yields an empty string instead of failing.
		if (arr == null) {
			AppMethodBeat.o(21351);
			return "";
		}
		String join = TextUtils.join(",", arr);
		AppMethodBeat.o(21351);
		return join;
	}

	public static boolean contains(@NonNull String[] arr, @NonNull String what) {
		AppMethodBeat.i(21358);
		// Calling equals on what lets null elements in arr simply fail to match.
		for (String item : arr) {
			if (what.equals(item)) {
				AppMethodBeat.o(21358);
				return true;
			}
		}
		AppMethodBeat.o(21358);
		return false;
	}

	@NonNull
	public static int[] sortAscending(@NonNull int... arr) {
		AppMethodBeat.i(21355);
		// Sorts the caller's array in place and returns that same array, so varargs (3, 1, 2) come
		// back as {1, 2, 3}.
		Arrays.sort(arr);
		AppMethodBeat.o(21355);
		return arr;
	}

	@NonNull
	public static String joinList(@NonNull List<String> list) {
		AppMethodBeat.i(21353);
		String join = TextUtils.join(",", list);
		AppMethodBeat.o(21353);
		return join;
	}
}
