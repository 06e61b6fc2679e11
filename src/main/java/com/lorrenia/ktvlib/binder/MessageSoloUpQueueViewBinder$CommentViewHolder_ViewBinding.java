/*
 * Wires a queue-message row holder to its avatar image, name text and root view by id, and
 * ButterKnife's required lookups throw if any id is missing. unbind nulls all three fields once; a
 * second call finds the target cleared and throws IllegalStateException, closing its trace bracket
 * first.
 */
package com.lorrenia.ktvlib.binder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.view.CircleImageView;
import com.lorrenia.ktvlib.R;

public class MessageSoloUpQueueViewBinder$CommentViewHolder_ViewBinding implements Unbinder {
	private MessageSoloUpQueueViewBinder.CommentViewHolder target;

	@UiThread
	public MessageSoloUpQueueViewBinder$CommentViewHolder_ViewBinding(MessageSoloUpQueueViewBinder.CommentViewHolder target, View source) {
		AppMethodBeat.i(148329);
		this.target = target;

		target.civAvatar = Utils.findRequiredViewAsType(source, R.id.d1, "field 'civAvatar'", CircleImageView.class);
		target.tvName = Utils.findRequiredViewAsType(source, R.id.yg, "field 'tvName'", TextView.class);
		target.rootView = Utils.findRequiredView(source, R.id.Wd, "field 'rootView'");
		AppMethodBeat.o(148329);
	}

	@Override
	@CallSuper
	public void unbind() {
		AppMethodBeat.i(148332);
		MessageSoloUpQueueViewBinder.CommentViewHolder target = this.target;
		if (target == null) {
			IllegalStateException localIllegalStateException = new IllegalStateException("Bindings already cleared.");
			AppMethodBeat.o(148332);
			throw localIllegalStateException;
		}
		// Nulling the target first is what routes any later unbind into the throwing branch.
		this.target = null;

		target.civAvatar = null;
		target.tvName = null;
		target.rootView = null;
		AppMethodBeat.o(148332);
	}
}
