/*
 * Shows the gift panel's recipient header: avatar, title, a down arrow, a user card button, and a
 * six-column grid of receivers. The current recipient and the receiver list come from a
 * UserListProvider set through setIGiftViewSendToUser. Most query and refresh methods read that
 * provider live and treat a null provider as having no target. setGiftUserFromPageType picks which
 * of three title and visibility layouts refreshByPageType applies, and it also decides which views
 * react to clicks. Clicks on the views and the popup are passed to a GiftUserInfoListener, and a
 * null listener means those clicks are ignored.
 */
package com.lorrenia.live.module.gift.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrenia.common.view.avatar.AvatarView;
import com.lorrenia.framework.utils.DensityUtils;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.live.R;
import com.lorrenia.live.module.gift.adapter.GiftReceiveUserListAdapter;
import com.lorrenia.live.module.gift.listener.UserListProvider;
import com.lorrenia.quasato.user.model.BaseUserModel;

public class GiftUserInfoView extends RelativeLayout implements View.OnClickListener {
    private LinearLayout userListContainer;
    private RecyclerView receiveUserList;
    private ImageView userCardButton;
    private AvatarView avatarView;
    private TextView titleText;
    private boolean userDataCardVisible;
    private ImageView downArrow;
    private boolean showReceiveList;
    private GiftReceiveUserListAdapter receiveUserAdapter;
    private GiftUserInfoListener actionListener;
    private UserListProvider giftSendTarget;
    private int fromPageType;

    public GiftUserInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftUserInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The card button starts out visible, so default and user-list states show it until
        // setUserDataCardVisible(false) is called.
        userDataCardVisible = true;

        initViews();
    }

    private void setupAdapter() {
        receiveUserAdapter = new GiftReceiveUserListAdapter(new GiftReceiveUserListAdapter.OnUserClickListener() {
            @Override
            public void onUserClick(BaseUserModel userModel) {
                if (actionListener != null) {
                    actionListener.onReceiverClicked(userModel);
                }
            }
        });
        receiveUserList.setAdapter(receiveUserAdapter);
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.live_A, this);
        userListContainer = findViewById(R.id.E);
        receiveUserList = findViewById(R.id.G);
        userCardButton = findViewById(R.id.k1);
        downArrow = findViewById(R.id.a);
        avatarView = findViewById(R.id.D);
        titleText = findViewById(R.id.Q0);
        avatarView.setBorder(R.color.o, 0.5f);
        downArrow.setOnClickListener(this);
        userCardButton.setOnClickListener(this);
        receiveUserList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Each grid cell is offset 6dp from the left and 5dp from the top, with no offset
                // on the right or bottom.
                outRect.set(DensityUtils.dpToPx(6.0F), DensityUtils.dpToPx(5.0F), 0, 0);
            }
        });
        GridLayoutManager mLayoutManager = new GridLayoutManager(getContext(), 6);
        receiveUserList.setLayoutManager(mLayoutManager);
        setupAdapter();
    }

    private void updateDefaultState() {
        titleText.setText(R.string.live_A);
        // The user list container and the receiver grid are mutually exclusive: showReceiveList
        // shows exactly one of them.
        userListContainer.setVisibility(showReceiveList ? GONE : VISIBLE);
        receiveUserList.setVisibility(showReceiveList ? VISIBLE : GONE);
        userCardButton.setVisibility(userDataCardVisible ? VISIBLE : GONE);
    }

    private void updateUserListState() {
        if (giftSendTarget != null && giftSendTarget.getCurrentUser() != null) {
            titleText.setText(R.string.live_A);
        } else {
            // With no current recipient, the title is the formatted live_m string with ">" filled
            // in, in place of live_A.
            titleText.setText(ResourceUtils.getString(R.string.live_m, ">"));
        }
        userListContainer.setVisibility(showReceiveList ? GONE : VISIBLE);
        receiveUserList.setVisibility(showReceiveList ? VISIBLE : GONE);
        userCardButton.setVisibility(userDataCardVisible ? VISIBLE : GONE);
    }

    /**
     * The empty state hides the card button whatever userDataCardVisible holds, and it leaves that
     * flag unchanged.
     */
    private void updateEmptyState() {
        titleText.setText(R.string.live_A);
        userListContainer.setVisibility(VISIBLE);
        receiveUserList.setVisibility(GONE);
        userCardButton.setVisibility(GONE);
    }

    public void setActionListener(GiftUserInfoListener actionListener) {
        this.actionListener = actionListener;
    }

    public boolean isSelfGiftTarget() {
        return giftSendTarget != null && giftSendTarget.isSelfSelected();
    }

    public boolean isGiftTargetEmpty() {
        // A null provider makes both this and hasGiftTarget false, so "empty" means a provider
        // that has no current user.
        return giftSendTarget != null && giftSendTarget.getCurrentUser() == null;
    }

    public boolean hasGiftTarget() {
        return giftSendTarget != null && giftSendTarget.getCurrentUser() != null;
    }

    public String getUserAvatar() {
        if (giftSendTarget != null && giftSendTarget.getCurrentUser() != null) {
            return giftSendTarget.getCurrentUser().avatar;
        }
        // The empty string tells refreshAvatarCard and refreshAvatarCardWith that there is no
        // avatar URL to show.
        return "";
    }

    public void showUserMenu() {
        final GiftPopup popup = new GiftPopup(getContext());
        // The popup is shown before its content is set, and it is filled in only when a recipient
        // exists. Its click reports the self-target state read at the moment of the click.
        popup.showAt(downArrow);
        if (hasGiftTarget()) {
            popup.updateContent(!isSelfGiftTarget(), giftSendTarget.getCurrentUser().stageName, getUserAvatar());
        }
        popup.setContentClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
                if (actionListener != null) {
                    actionListener.onCardVisibilityChanged(!isSelfGiftTarget());
                }
            }
        });
    }

    public void setAvatarDrawable(Drawable res) {
        avatarView.setDrawableWithBorder(res);
    }

    public void setAvatarUrl(String avatar) {
        avatarView.setAvatarUrl(avatar);
    }

    public void showLoadingState() {
        titleText.setText(R.string.live_B);
        userListContainer.setVisibility(GONE);
        receiveUserList.setVisibility(GONE);
        userCardButton.setVisibility(GONE);
    }

    public void refreshByPageType() {
        // Page type 6 gives the empty state, 5 gives the user-list state, and any other value,
        // including the default 0, gives the default state.
        if (fromPageType == 6) {
            updateEmptyState();
        } else {
            if (fromPageType == 5) {
                updateUserListState();
            } else {
                updateDefaultState();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only downArrow and userCardButton get this listener at setup. The avatar gets it from
        // setDownArrowVisible(true) or page type 5, and the title only from page type 5.
        if (v == avatarView || v == downArrow || v == titleText) {
            if (actionListener != null) {
                actionListener.onAvatarClicked(isGiftTargetEmpty());
            }
        } else if (v == userCardButton) {
            // A card click with no current recipient is dropped, so the listener never receives a
            // null user from here.
            if (actionListener != null && hasGiftTarget()) {
                actionListener.onUserCardClicked(this.giftSendTarget.getCurrentUser());
            }
        }
    }

    public void refreshAvatarCard() {
        // A self target shows the fixed drawable and hides the card. Any other target with an
        // avatar URL loads that URL and shows the card. With neither, the view is left unchanged.
        if (isSelfGiftTarget()) {
            setAvatarDrawable(ResourceUtils.getDrawable(R.drawable.o));
            setUserDataCardVisible(false);
        } else if (!TextUtils.isEmpty(getUserAvatar())) {
            setAvatarUrl(getUserAvatar());
            setUserDataCardVisible(true);
        }
    }

    public void refreshAvatarCardWith(boolean isShowCard) {
        if (isSelfGiftTarget()) {
            setAvatarDrawable(ResourceUtils.getDrawable(R.drawable.o));
            setUserDataCardVisible(false);
        } else if (!TextUtils.isEmpty(getUserAvatar())) {
            setAvatarUrl(getUserAvatar());
            // Same as refreshAvatarCard, except that for a non-self target the caller decides
            // whether the card shows.
            setUserDataCardVisible(isShowCard);
        }
    }

    public void refreshReceiveList() {
        // The grid is refreshed from the provider's user list, and the current user is passed
        // along as well.
        if (receiveUserAdapter != null && giftSendTarget != null) {
            receiveUserAdapter.update(giftSendTarget.getUserList(), giftSendTarget.getCurrentUser());
        }
    }

    public void setDownArrowVisible(boolean visible) {
        if (visible) {
            avatarView.setOnClickListener(this);
            downArrow.setVisibility(VISIBLE);
        } else {
            // Hiding the arrow does not remove an avatar click listener set earlier.
            downArrow.setVisibility(GONE);
        }
    }

    public void setGiftUserFromPageType(int type) {
        this.fromPageType = type;
        // page type 5: title and avatar also react to clicks
        if (fromPageType == 5) {
            titleText.setOnClickListener(this);
            avatarView.setOnClickListener(this);
        }
    }

    public void setIGiftViewSendToUser(UserListProvider users) {
        giftSendTarget = users;
    }

    public void setUserDataCardVisible(boolean visible) {
        // The flag is stored so that later calls to the default and user-list states keep this
        // visibility.
        userDataCardVisible = visible;
        if (visible) {
            userCardButton.setVisibility(VISIBLE);
        } else {
            userCardButton.setVisibility(GONE);
        }
    }

    public interface GiftUserInfoListener {
        void onAvatarClicked(boolean targetEmpty);

        void onReceiverClicked(BaseUserModel userModel);

        void onUserCardClicked(BaseUserModel userModel);

        void onCardVisibilityChanged(boolean visible);
    }
}
