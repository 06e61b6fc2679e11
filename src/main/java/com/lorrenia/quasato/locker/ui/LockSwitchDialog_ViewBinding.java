/*
 * Fills and clears the six view fields of a LockSwitchDialog. Construction looks up each required
 * view by id in a source view, by default the dialog window's decor view, and unbind nulls the
 * fields again. unbind may run only once, since a second call throws.
 */
package com.lorrenia.quasato.locker.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class LockSwitchDialog_ViewBinding implements Unbinder {
	private LockSwitchDialog target;

	@UiThread
	public LockSwitchDialog_ViewBinding(LockSwitchDialog target) {
		// Needs the dialog to have a window; the delegated constructor does all the lookups, so
		// this one's trace pair wraps nothing.
		this(target, target.getWindow().getDecorView());
		AppMethodBeat.i(61784);
		AppMethodBeat.o(61784);
	}

	@UiThread
	public LockSwitchDialog_ViewBinding(LockSwitchDialog target, View source) {
		AppMethodBeat.i(61785);
		this.target = target;

		// A missing id or wrong view type makes the lookup throw, leaving fields already assigned
		// in place.
		target.tvTitle = Utils.findRequiredViewAsType(source, R.id.dwn, "field 'tvTitle'", TextView.class);
		target.tvContent = Utils.findRequiredViewAsType(source, R.id.dcr, "field 'tvContent'", TextView.class);
		target.ivIcon = Utils.findRequiredViewAsType(source, R.id.b2o, "field 'ivIcon'", ImageView.class);
		target.ivClose = Utils.findRequiredViewAsType(source, R.id.aym, "field 'ivClose'", ImageView.class);
		target.tvHint = Utils.findRequiredViewAsType(source, R.id.di9, "field 'tvHint'", TextView.class);
		target.tvSure = Utils.findRequiredViewAsType(source, R.id.dvg, "field 'tvSure'", TextView.class);
		AppMethodBeat.o(61785);
	}

	@Override
	@CallSuper
	public void unbind() {
		AppMethodBeat.i(61787);
		LockSwitchDialog holder = target;
		if (holder == null) {
			IllegalStateException e = new IllegalStateException("Bindings already cleared.");
			AppMethodBeat.o(61787);
			throw e;
		} else {
			// Cleared first, so later calls fail at the null check.
			target = null;
			holder.tvTitle = null;
			holder.tvContent = null;
			holder.ivIcon = null;
			holder.ivClose = null;
			holder.tvHint = null;
			holder.tvSure = null;
			AppMethodBeat.o(61787);
		}
	}
}
