/*
 * Shows a family's icon and slogan over an optional remote background, and opens the family home
 * page on tap. setFamily fills the icon, slogan and background, and createView reads them through
 * getters. So setFamily or the individual setters must run before createView. Priority is read
 * from the shared config on every call, and the type is fixed at -2.
 */
package com.lorrenia.quasato.general.view.taillight.item;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.DecodeFormat;
import com.lorrenia.common.utils.ninepatch.NinePatchTarget;
import com.lorrenia.framework.App;
import com.lorrenia.framework.utils.DeepLinkUtils;
import com.lorrenia.framework.utils.LinkRouter;
import com.lorrenia.glidesdk.GlideHelper;
import com.lorrenia.quasato.general.R;
import com.lorrenia.quasato.user.model.Family;

public class FamilyItem extends BaseItem {
    private Family family;
    private String icon;
    private String slogan;
    private String background;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup root) {
        View view = inflater.inflate(R.layout.item_tail_light_family, root, false);
        TextView sloganView = view.findViewById(R.id.tv_tail_light_family_slogan);
        ImageView iconView = view.findViewById(R.id.iv_tail_light_family_icon);

        sloganView.setText(getSlogan());
        GlideHelper.withContext(App.INSTANCE)
                .load(getIcon())
                .dontAnimate()
                .placeholder(0)
                .into(iconView);

        // Skipped for a null or empty URL; otherwise decoded as a software ARGB_8888 bitmap for
        // NinePatchTarget.
        if (!TextUtils.isEmpty(getBackground())) {
            GlideHelper.withContext(App.INSTANCE)
                    .asBitmap()
                    .load(getBackground())
                    .format(DecodeFormat.PREFER_ARGB_8888)
                    .disallowHardwareConfig()
                    .into(new NinePatchTarget(view.getContext(), view));
        }

        // The family field is read at tap time, so a later setFamily changes where an already
        // built view leads.
        view.setOnClickListener((v) -> openFamily(v));
        return view;
    }

    @Override
    public int getPriority() {
        return getConfig().familySlogan;
    }

    @Override
    public int getType() {
        return -2;
    }

    public String getBackground() {
        return background;
    }

    public String getIcon() {
        return icon;
    }

    public String getSlogan() {
        return slogan;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    /**
     * family must be non-null, since its fields are read at once. The background prefers
     * androidBackground: if that is empty and background is "b.png", "b.png" is used.
     */
    public void setFamily(Family family) {
        this.family = family;
        setIcon(family.icon);
        setSlogan(family.slogan);
        setBackground(TextUtils.isEmpty(family.androidBackground) ? family.background : family.androidBackground);
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }

    private void openFamily(View view) {
        // Without a family or familyId, the tap does nothing.
        if (family == null || TextUtils.isEmpty(family.familyId)) return;

        // the controller can suppress opening the family page
        if (controller != null && !controller.shouldShow()) return;

        LinkRouter.INSTANCE.openWithDefault(view.getContext(), DeepLinkUtils.getFamilyHomeUrl(family.familyId));
    }
}
