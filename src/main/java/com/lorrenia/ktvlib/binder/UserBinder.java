/*
 * Fills one row of a room's user list from a RoomUserModel. Each row shows the avatar with
 * verification badge and pendant, role labels, level and VIP through UserNameView, and the stage
 * name in a plain or animated gradient colour. A noble label image is loaded through Glide when it
 * applies. The row click listener is installed once, when the holder is inflated. It reads
 * holder.user, which bindUser replaces on each bind, so a click always reports the user currently
 * shown in that row.
 */
package com.lorrenia.ktvlib.binder;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.common.view.avatar.BadgeAvatarView;
import com.lorrenia.common.view.shimmer.LinearGradientTextView;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.glidesdk.GlideHelper;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.R2;
import com.lorrenia.quasato.general.view.recyclerview.ItemClickListener;
import com.lorrenia.quasato.general.view.recyclerview.multitype.ItemViewBinder;
import com.lorrenia.quasato.ktv.bean.RoomBean;
import com.lorrenia.quasato.user.model.PortraitPendantInfo;
import com.lorrenia.quasato.user.view.UserNameView;

public class UserBinder extends ItemViewBinder<RoomBean.RoomUserModel, UserBinder.ViewHolder> {
   /**
    * Used only as the Glide context for loading the noble label image.
    */
   private Context context;
   /**
    * May be null; it is checked at click time rather than when the holder is created.
    */
   private ItemClickListener listener;

   public UserBinder(@NonNull Context context, @Nullable ItemClickListener listener) {
      this.context = context;
      this.listener = listener;
   }

   /**
    * Falls back to pendant type 0 when the user has no pendant info or its type is null.
    */
   private int getPendantType(RoomBean.RoomUserModel user) {
      AppMethodBeat.i(148441);
      PortraitPendantInfo pendantInfo = user.portraitPendantInfo;
      int type;
      if(pendantInfo != null && pendantInfo.getType() != null) {
         type = pendantInfo.getType();
      } else {
         type = 0;
      }

      AppMethodBeat.o(148441);
      return type;
   }

   /**
    * Falls back to an empty URL under the same conditions, so the avatar view never receives a
    * null pendant URL from here.
    */
   private String getPendantUrl(RoomBean.RoomUserModel user) {
      PortraitPendantInfo pendantInfo = user.portraitPendantInfo;
      String url;
      if(pendantInfo != null && pendantInfo.getUrl() != null) {
         url = pendantInfo.getUrl();
      } else {
         url = "";
      }

      return url;
   }

   @Override
   protected void onBindViewHolder(@NonNull UserBinder.ViewHolder holder, @NonNull RoomBean.RoomUserModel user) {
      AppMethodBeat.i(148444);
      this.bindUser(holder, user);
      AppMethodBeat.o(148444);
   }

   @Override
   @NonNull
   protected UserBinder.ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
      AppMethodBeat.i(148447);
      UserBinder.ViewHolder holder = this.inflateViewHolder(inflater, parent);
      AppMethodBeat.o(148447);
      return holder;
   }

   protected void bindUser(@NonNull UserBinder.ViewHolder holder, @NonNull RoomBean.RoomUserModel user) {
      AppMethodBeat.i(148439);
      // Set before anything else so the click listener installed at inflate time reports this
      // user.
      holder.user = user;
      // An empty avatar URL shows the default avatar with no badge, so a recycled row drops the
      // previous user's.
      if(!TextUtils.isEmpty(user.avatar)) {
         // A user who is not verified has no verified info and gets no verified mark.
         holder.avatar.setAvatarWithBadge(user.avatar, user.verifiedInfo != null ? user.verifiedInfo.getVerifiedType() : -1, this.getPendantUrl(user), this.getPendantType(user));
      } else {
         holder.avatar.setBadgeData("");
      }

      // Each role label is shown independently, so several can appear at once.
      boolean visible = user.isOwner;
      int ownerVisibility;
      if(visible) {
         ownerVisibility = View.VISIBLE;
      } else {
         ownerVisibility = View.GONE;
      }

      holder.mOwner.setVisibility(ownerVisibility);
      TextView label = holder.coOwner;
      int visibility;
      if(user.isCoOwner) {
         visibility = View.VISIBLE;
      } else {
         visibility = View.GONE;
      }

      label.setVisibility(visibility);
      label = holder.admin;
      if(user.isAdmin) {
         visibility = View.VISIBLE;
      } else {
         visibility = View.GONE;
      }

      label.setVisibility(visibility);
      label = holder.broad;
      if(user.isBroad) {
         visibility = View.VISIBLE;
      } else {
         visibility = View.GONE;
      }

      label.setVisibility(visibility);
      // The name text is passed empty here; the visible name comes from the stage-name view below.
      holder.userNameView.setUserInfo("", user.userLevel, user.vipLevel);
      holder.stagename.setText(user.stageName);
      // In the else branch below the colour is set again, using user_name_default instead of
      // user_name_normal for non-VIP users. This value therefore lasts only when the gradient
      // branch runs.
      holder.stagename.setTextColor(ResourceUtils.getColor(user.vipLevel > 0 ? R.color.user_name_vip : R.color.user_name_normal));
      // The gradient is used only when both colour strings are non-empty. Color.parseColor throws
      // IllegalArgumentException for a string it cannot parse.
      if(user != null && !TextUtils.isEmpty(user.userNameColorModel.baseColor) && !TextUtils.isEmpty(user.userNameColorModel.lightColor)) {
         int baseColor = Color.parseColor(user.userNameColorModel.baseColor);
         int lightColor = Color.parseColor(user.userNameColorModel.lightColor);
         holder.stagename.setBaseColor(baseColor);
         holder.stagename.setLightColor(lightColor);
         holder.stagename.setHasColorAnimation(true);
      } else {
         TextView nameText = holder.stagename;
         int colorRes;
         if(user != null && user.vipLevel > 0) {
            colorRes = R.color.user_name_vip;
         } else {
            colorRes = R.color.user_name_default;
         }

         nameText.setTextColor(ResourceUtils.getColor(colorRes));
         // Turning the animation off matters for recycled rows that last showed a gradient user.
         holder.stagename.setHasColorAnimation(false);
      }

      // The noble label needs the noble flag, the visibility flag and a non-empty image URL.
      if(user != null && user.isNoble && user.isNobleVisiable && !TextUtils.isEmpty(user.nobleUserModel.nobleImage)) {
         visible = true;
      } else {
         visible = false;
      }

      if(visible) {
         // Loads with fitCenter and no animation, so the label appears without a fade when rows
         // are rebound while scrolling.
         GlideHelper.with(this.context).load(user.nobleUserModel.nobleImage).fitCenter().dontAnimate().into(holder.ivNobleLabel);
         holder.ivNobleLabel.setVisibility(View.VISIBLE);
      } else {
         // Hidden with GONE so a recycled row never keeps another user's noble label.
         holder.ivNobleLabel.setVisibility(View.GONE);
      }

      AppMethodBeat.o(148439);
   }

   @NonNull
   protected UserBinder.ViewHolder inflateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
      AppMethodBeat.i(148433);
      // attachToRoot is false because RecyclerView adds the row to the parent itself.
      View itemView = inflater.inflate(R.layout.item_room_user, parent, false);
      final UserBinder.ViewHolder holder = new UserBinder.ViewHolder(itemView);
      // Installed once per holder instead of per bind, which relies on holder.user being updated
      // in bindUser.
      holder.itemView.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            AppMethodBeat.i(148363);
            if(UserBinder.this.listener != null) {
               UserBinder.this.listener.onItemClick(view, holder.user);
            }

            AppMethodBeat.o(148363);
         }
      });
      AppMethodBeat.o(148433);
      return holder;
   }

   /**
    * A non-static inner class, so each holder keeps a reference to its UserBinder. Its fields are
    * filled by ButterKnife.bind in the constructor.
    */
   class ViewHolder extends RecyclerView.ViewHolder {
      @BindView(R2.id.avatar)
      BadgeAvatarView avatar;
      @BindView(R2.id.tv_stage_name)
      LinearGradientTextView stagename;
      @BindView(R2.id.user_name_view)
      UserNameView userNameView;
      public RoomBean.RoomUserModel user;
      @BindView(R2.id.tv_admin)
      TextView admin;
      @BindView(R2.id.tv_broad)
      TextView broad;
      @BindView(R2.id.tv_co_owner)
      TextView coOwner;
      @BindView(R2.id.iv_noble_label)
      ImageView ivNobleLabel;
      @BindView(R2.id.tv_owner)
      TextView mOwner;

      public ViewHolder(View view) {
         super(view);
         AppMethodBeat.i(148427);
         ButterKnife.bind(this, view);
         AppMethodBeat.o(148427);
      }
   }
}
