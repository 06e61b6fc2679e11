/*
 * Hosts a tabbed gift picker: it builds the tab list from defaults or a remote JSON config chosen
 * by the page origin, creates one selection panel per tab, registers each with a GiftPageRegistry
 * and pages them through a ViewPager. Panels report picks and count changes back through the
 * GiftActionListener methods, which update the send bar mode, the banner and any running combo
 * circle. The send button routes by the active tab into the backpack, debris, box or regular send
 * paths, each handing the real action to the GiftSelectorCallback. init inflates the layout and
 * builds the panels, so methods that touch views depend on it having run. Attaching to a window
 * subscribes to balance events and detaching disposes them.
 */
package com.lorrenia.live.module.gift.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.flyco.tablayout.SlidingTabLayout;
import com.lorrenia.config.AppConfig;
import com.lorrenia.framework.log.AppEventLogger;
import com.lorrenia.framework.prefs.AppPreferences;
import com.lorrenia.framework.state.StateManager;
import com.lorrenia.framework.utils.ActivityStateUtils;
import com.lorrenia.framework.utils.CollectionUtils;
import com.lorrenia.framework.utils.DensityUtils;
import com.lorrenia.framework.utils.JsonUtils;
import com.lorrenia.framework.utils.LinkRouter;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.ToastUtils;
import com.lorrenia.framework.utils.rx.CacheTransformers;
import com.lorrenia.framework.utils.rx.RxEventBus;
import com.lorrenia.glidesdk.GlideHelper;
import com.lorrenia.live.GiftManager;
import com.lorrenia.live.R;
import com.lorrenia.live.asset.GiftBackpackState;
import com.lorrenia.live.holder.IntHolder;
import com.lorrenia.live.holder.LongHolder;
import com.lorrenia.live.giftanim.ImageLoader;
import com.lorrenia.live.model.GiftInfoModel;
import com.lorrenia.live.model.GiftShopInfo;
import com.lorrenia.live.model.GiftTab;
import com.lorrenia.live.model.GiftTabConfig;
import com.lorrenia.live.model.response.GiftBackpackResponse;
import com.lorrenia.live.model.response.GiftBannerResponse;
import com.lorrenia.live.model.response.GiftShopInfoResponse;
import com.lorrenia.live.module.gift.adapter.GiftTapAdapter;
import com.lorrenia.live.module.gift.download.GiftPageRegistry;
import com.lorrenia.live.module.gift.listener.GiftActionListener;
import com.lorrenia.live.module.gift.listener.GiftFilter;
import com.lorrenia.live.module.gift.listener.GiftSelectorCallback;
import com.lorrenia.live.module.gift.listener.UserListProvider;
import com.lorrenia.live.module.gift.view.select.BackpackGiftView;
import com.lorrenia.live.module.gift.view.select.BaseGiftSelectView;
import com.lorrenia.live.module.gift.view.select.GiftBoxView;
import com.lorrenia.live.module.gift.view.select.GiftPanelView;
import com.lorrenia.live.module.gift.view.select.GiftSendCircleView;
import com.lorrenia.live.module.gift.view.select.GiftSendLayout;
import com.lorrenia.live.module.gift.view.select.GiftSourcePanelView;
import com.lorrenia.live.module.gift.view.select.IntimacyGiftView;
import com.lorrenia.live.network.LiveApi;
import com.lorrenia.live.network.callback.ResponseCallback;
import com.lorrenia.live.network.callback.ResponseSubscriber;
import com.lorrenia.quasato.user.UserManager2;
import com.lorrenia.quasato.user.model.BaseUserModel;
import com.lorrenia.quasato.user.model.NobleUserModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Plays three roles: click handler for its own icons and root area, GiftActionListener for every
 * panel it creates, and listener for the recipient header view.
 */
public class GiftSelectorView extends RelativeLayout implements View.OnClickListener, GiftActionListener, GiftUserInfoView.GiftUserInfoListener {
    /**
     * Tab type of the visible page, -1 until setupViewPager selects the first tab; getGiftSelected
     * reads the backpack, box, source or intimacy panel for 3, 2, 4 or 5 and the normal panel for
     * anything else.
     */
    private int currentType;
    private SlidingTabLayout tabLayout;
    /**
     * Same order as giftPanels, so one pager position indexes both lists.
     */
    private List<GiftTab> giftTabs;
    /**
     * One entry per tab, produced by createPanel in tab order.
     */
    private List<BaseGiftSelectView> giftPanels;
    private ViewPager viewPager;
    private RelativeLayout bottomBar;
    private TextView goldText;
    private TextView silverText;
    private ImageView shopIcon;
    private ImageView nobleIcon;
    private ImageView guideIcon;
    private ImageView bannerImage;
    private LinearLayout rechargeLayout;
    private LinearLayout taskLayout;
    /**
     * Set to true in the constructor, so onSendEnd notifies the callback once the combo circle
     * finishes.
     */
    private boolean autoSend;
    private GiftSendCircleView sendCircleView;
    private GiftUserInfoView userInfoView;
    /**
     * Last shop info from getShipInfo; onShow pushes it to the backpack panel again.
     */
    private GiftShopInfo shopInfo;
    private GiftSendLayout sendLayout;
    /**
     * The panel fields are filled by createPanel only when the tab list contains their type, so
     * each use checks for null.
     */
    private GiftPanelView normalPanel;
    private BackpackGiftView backpackPanel;
    private GiftBoxView ktvPanel;
    private IntimacyGiftView chatPanel;
    private GiftSourcePanelView vocalPanel;
    /**
     * Maps each panel's gift type to the panel so pages can be shown, hidden, updated or destroyed
     * by type; created in setupViewPager before any panel.
     */
    private GiftPageRegistry giftPresenter;
    private GiftSelectorCallback callback;
    /**
     * True from onShow until resetPanel; setBannerData only loads an image while it is true.
     */
    private boolean shown;
    /**
     * Link opened on a banner tap; loadBanner replaces it only when it actually loads an image.
     */
    private String bannerTargetUrl;
    /**
     * setStatus compares against this to decide whether panels must reload.
     */
    private int status;
    private Disposable goldSubscription;
    private Disposable silverSubscription;
    /**
     * Starts from init and is later overwritten by onCardVisibilityChanged; buildTabs reads it
     * once at setup, and the send bar reads it to disable intimacy gifts.
     */
    private boolean hideChatTab;
    /**
     * Last gift reported by onGiftNumChanged, used to pick a gift-specific banner and to decide
     * whether a combo circle must stop.
     */
    GiftInfoModel currentGift;
    private int pageFrom;
    private GiftBannerResponse.PanelBanner panelBanner;
    private GiftBannerResponse.GiftBanner giftBanner;

    /**
     * Delegates with a default style of 0; views stay unbound until init runs.
     */
    public GiftSelectorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Fields set here are defaults only; the layout is not inflated until init.
     */
    public GiftSelectorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.autoSend = true;
        this.currentType = -1;
        this.bannerTargetUrl = "";
        this.status = 0;
        this.hideChatTab = false;
        this.goldSubscription = null;
        this.silverSubscription = null;
    }

    /**
     * Moves the pager to the first tab of targetType when the panel holds the gift and that tab is
     * not already active; the pager jumps without animation, and switchType then resets the combo,
     * icons and visible page for the new tab.
     */
    private void selectTabForPanel(GiftPanelView panel, int targetType, int selectId) {
        if (panel != null && panel.hasGift(selectId)) {
            if (this.currentType != targetType) {
                for (int i = 0; i < this.giftTabs.size(); i++) {
                    if (this.giftTabs.get(i).getType() == targetType) {
                        this.viewPager.setCurrentItem(i, false);
                        switchType(targetType);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Each check can switch the tab, and a later check still compares against the updated
     * currentType, so the last panel holding the gift wins: a gift in both the normal and the
     * intimacy panel ends on tab 5. The registry then gets the gift together with that final tab
     * type.
     */
    public void refreshPanelsForGift(GiftInfoModel gift) {
        selectTabForPanel(this.normalPanel, 1, gift.gift_id);
        selectTabForPanel(this.vocalPanel, 4, gift.gift_id);
        selectTabForPanel(this.chatPanel, 5, gift.gift_id);
        if (this.giftPresenter != null) {
            this.giftPresenter.updateGift(gift, this.currentType);
        }
    }

    /**
     * Prefers the banner mapped to this gift, then the panel's default; an empty default URL is
     * passed as "" so loadBanner hides the image. Nothing changes while no panel banner has been
     * set.
     */
    private void updateBanner(GiftInfoModel gift) {
        if (this.panelBanner != null) {
            this.giftBanner = findGiftBanner(this.panelBanner.getGiftBannerRelation(), gift.gift_id);
            if (this.giftBanner != null) {
                loadBanner(this.giftBanner.getBannerUrl(), this.giftBanner.getTargetUrl());
            } else if (this.panelBanner.getBannerUrl().isEmpty()) {
                loadBanner("", "");
            } else {
                loadBanner(this.panelBanner.getBannerUrl(), this.panelBanner.getTargetUrl());
            }
        }
    }

    /**
     * Creates the panel for a tab type, stores it in its field, makes this view its listener and
     * registers it with the registry under the panel's own gift type, so giftPresenter must
     * already exist. An unknown type yields null, and a second tab of the same type replaces the
     * stored field.
     */
    private BaseGiftSelectView createPanel(int giftPanelType) {
        switch (giftPanelType) {
            case GiftTabConfig.GIFT_PICK_PANEL:
                this.normalPanel = new GiftPanelView(getContext(), null, 0, giftPanelType);
                this.normalPanel.listener = this;
                this.giftPresenter.registerPage(this.normalPanel.getGiftType(), this.normalPanel);
                return this.normalPanel;
            case GiftTabConfig.BOX_PICK_PANEL:
                this.ktvPanel = new GiftBoxView(getContext());
                this.ktvPanel.listener = this;
                this.giftPresenter.registerPage(this.ktvPanel.getGiftType(), this.ktvPanel);
                return this.ktvPanel;
            case GiftTabConfig.BAGGAGE_PICK_PANEL:
                this.backpackPanel = new BackpackGiftView(getContext());
                this.backpackPanel.listener = this;
                this.giftPresenter.registerPage(this.backpackPanel.getGiftType(), this.backpackPanel);
                return this.backpackPanel;
            case GiftTabConfig.VIP_GIFT_PICK_PANEL:
                this.vocalPanel = new GiftSourcePanelView(getContext(), null, 0, giftPanelType);
                this.vocalPanel.listener = this;
                this.giftPresenter.registerPage(this.vocalPanel.getGiftType(), this.vocalPanel);
                return this.vocalPanel;
            case GiftTabConfig.INTIMACY_GIFT_PICK_PANEL:
                this.chatPanel = new IntimacyGiftView(getContext(), null, 0, giftPanelType);
                this.chatPanel.listener = this;
                this.giftPresenter.registerPage(this.chatPanel.getGiftType(), this.chatPanel);
                return this.chatPanel;
            default:
                return null;
        }
    }

    /**
     * Checking isDisposed keeps a repeated detach harmless.
     */
    private void disposeSubscriptions() {
        if (this.goldSubscription != null && !this.goldSubscription.isDisposed()) {
            this.goldSubscription.dispose();
        }
        if (this.silverSubscription != null && !this.silverSubscription.isDisposed()) {
            this.silverSubscription.dispose();
        }
    }

    /**
     * Two-step lookup: the relation maps a gift id to a banner id, then the banner list is scanned
     * for that id. With a relation {12 to 7}, gift 12 returns the banner whose id is 7 and gift 13
     * returns null. Gift ids of zero or below always give null. It reads this.panelBanner, so
     * callers must have a non-null panel banner.
     */
    private GiftBannerResponse.GiftBanner findGiftBanner(@Nullable HashMap<Integer, Integer> giftBannerRelation, int giftId) {
        if (giftBannerRelation == null || giftBannerRelation.isEmpty() || giftId <= 0) {
            return null;
        }
        int matchBannerId = -1;
        Iterator it = giftBannerRelation.keySet().iterator();
        while (it.hasNext()) {
            int gid = ((Integer) it.next()).intValue();
            if (gid == giftId) {
                matchBannerId = giftBannerRelation.get(Integer.valueOf(gid)).intValue();
                break;
            }
        }
        if (matchBannerId == -1) {
            return null;
        }
        ArrayList<GiftBannerResponse.GiftBanner> banners = this.panelBanner.getGiftBanners();
        if (banners == null || banners.isEmpty()) {
            return null;
        }
        Iterator bannerIterator = banners.iterator();
        while (bannerIterator.hasNext()) {
            GiftBannerResponse.GiftBanner banner = (GiftBannerResponse.GiftBanner) bannerIterator.next();
            if (banner.getBannerId().intValue() == matchBannerId) {
                return banner;
            }
        }
        return null;
    }

    /**
     * Defaults are type 1, type 2 unless pageFrom is 0, 4 or 5, then type 3: pageFrom 1 gives [1,
     * 2, 3] and pageFrom 0 gives [1, 3]. An empty config string, JSON that parses to null or a
     * pageFrom without a case keeps these defaults.
     */
    private List<GiftTab> buildTabs(int pageFrom, String tabConfig) {
        List<GiftTab> giftTabsList = new LinkedList();
        giftTabsList.add(new GiftTab(ResourceUtils.getString(R.string.live_v), 1));
        if (!(pageFrom == 0 || pageFrom == 4 || pageFrom == 5)) {
            giftTabsList.add(new GiftTab(ResourceUtils.getString(R.string.live_u), 2));
        }
        giftTabsList.add(new GiftTab(ResourceUtils.getString(R.string.live_t), 3));
        if (TextUtils.isEmpty(tabConfig)) {
            return giftTabsList;
        }
        GiftTabConfig giftTabConfig = JsonUtils.fromJson(tabConfig, GiftTabConfig.class);
        if (giftTabConfig == null) {
            return giftTabsList;
        }
        // A non-empty remote tab list for the page replaces the default tabs
        switch (pageFrom) {
            // Each case swaps in its remote list only when that list is non-empty; otherwise the
            // defaults built above stay.
            case 0:
                if (!CollectionUtils.isCollectionEmpty(giftTabConfig.getRecordingGiftTabConfig())) {
                    giftTabsList = giftTabConfig.getRecordingGiftTabConfig();
                    break;
                }
                break;
            case 1:
                if (!CollectionUtils.isCollectionEmpty(giftTabConfig.getLiveGiftTabConfig())) {
                    giftTabsList = giftTabConfig.getLiveGiftTabConfig();
                    break;
                }
                break;
            // Origins 2 and 3 share the KTV tab list.
            case 2:
            case 3:
                if (!CollectionUtils.isCollectionEmpty(giftTabConfig.getKtvGiftTabConfig())) {
                    giftTabsList = giftTabConfig.getKtvGiftTabConfig();
                    // Removes the first type-5 tab from the parsed list; this happens only while
                    // the tabs are built, so a later change to hideChatTab does not remove or
                    // restore the tab.
                    if (this.hideChatTab) {
                        GiftTab chatTab = null;
                        for (GiftTab tab : giftTabsList) {
                            if (tab.getType() == 5) {
                                chatTab = tab;
                                break;
                            }
                        }
                        if (chatTab != null) {
                            giftTabsList.remove(chatTab);
                            break;
                        }
                    }
                }
                break;
            case 4:
                if (!CollectionUtils.isCollectionEmpty(giftTabConfig.getVocalGiftTabConfig())) {
                    giftTabsList = giftTabConfig.getVocalGiftTabConfig();
                    break;
                }
                break;
            case 5:
                if (!CollectionUtils.isCollectionEmpty(giftTabConfig.getChatGiftTabConfig())) {
                    giftTabsList = giftTabConfig.getChatGiftTabConfig();
                }
                break;
            case 6:
                if (!CollectionUtils.isCollectionEmpty(giftTabConfig.getRelationShipGiftTabConfig())) {
                    giftTabsList = giftTabConfig.getRelationShipGiftTabConfig();
                    break;
                }
                break;
        }
        return giftTabsList;
    }

    /**
     * Does nothing without a gift or a callback. Send type 1 becomes 0 for a free gift and other
     * values pass through: free gift with 1 gives 0, paid gift with 1 stays 1, and the backpack
     * path's 2 stays 2. The type is written onto the model before handleSend passes it on.
     */
    private void sendGift(GiftInfoModel gift, int sendNum, int sendType) {
        if (gift != null && this.callback != null) {
            int realSendType = (sendType != 1 || !gift.isFreeGift()) ? sendType : 0;
            gift.setSend_type(realSendType);
            handleSend(gift, sendNum);
        }
    }

    /**
     * Binding must finish before setupViewPager, because switching the first tab already touches
     * the icons, the recharge and task entries and the user header.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.live_x_gift_selector_view, this, true);
        this.bottomBar = findViewById(R.id.l0);
        // Setting a listener, even null, makes the bar clickable, so taps on it are consumed and
        // never reach this view's own click listener, which would hide the panel.
        this.bottomBar.setOnClickListener(null);
        this.viewPager = findViewById(R.id.H);
        this.sendCircleView = findViewById(R.id.P0);
        this.tabLayout = findViewById(R.id.O);
        this.shopIcon = findViewById(R.id.M);
        this.guideIcon = findViewById(R.id.y);
        this.nobleIcon = findViewById(R.id.v);
        this.bannerImage = findViewById(R.id.m);
        this.bannerImage.setOnClickListener(this);
        this.shopIcon.setOnClickListener(this);
        this.nobleIcon.setOnClickListener(this);
        this.guideIcon.setOnClickListener(this);
        this.sendLayout = findViewById(R.id.L);
        this.goldText = findViewById(R.id.O0);
        this.userInfoView = findViewById(R.id.F);
        this.silverText = findViewById(R.id.R0);
        this.sendLayout.setQuantitysVisibility(true);
        this.rechargeLayout = findViewById(R.id.r0);
        this.taskLayout = findViewById(R.id.q0);
        if (AppConfig.INSTANCE.isStarm()) {
            this.taskLayout.setVisibility(View.GONE);
        } else {
            this.taskLayout.setVisibility(View.VISIBLE);
            this.taskLayout.setOnClickListener(this);
        }
        this.rechargeLayout.setVisibility(View.VISIBLE);
        // Shows the stored balances at once; gems feed the gold text and level the silver text
        // until bus events replace them.
        GiftBackpackState backpackState = GiftBackpackState.INSTANCE;
        setGoldCount(backpackState.getGems());
        setSilverCount(backpackState.getLevel());
        this.rechargeLayout.setOnClickListener(this);
        this.userInfoView.setActionListener(this);
        // Reads pageFrom, which init sets before calling initView.
        this.userInfoView.setGiftUserFromPageType(this.pageFrom);
        // Routes by the active tab: on tab 3 debris gifts go to sendDebrisGift and other items to
        // sendBackpackGift, tab 2 goes to openGiftDetail, and every other tab sends with type 1.
        // Nothing happens without a callback.
        this.sendLayout.setSendListener(new GiftSendLayout.SendListener() {
            @Override
            public void onSend(int count) {
                if (GiftSelectorView.this.callback != null) {
                    if (GiftSelectorView.this.currentType == 3) {
                        GiftInfoModel gift = GiftSelectorView.this.getGiftSelected();
                        if (gift == null) {
                            return;
                        }
                        if (gift.isDesbrisGift()) {
                            GiftSelectorView.this.sendDebrisGift();
                        } else {
                            GiftSelectorView.this.sendBackpackGift(count);
                        }
                    } else if (GiftSelectorView.this.currentType == 2) {
                        GiftSelectorView.this.openGiftDetail();
                    } else {
                        GiftSelectorView.this.sendGift(GiftSelectorView.this.getGiftSelected(), count, 1);
                    }
                }
            }
        });
        // Builds the tabs and picks the first one; the shop request and the initial send bar state
        // follow.
        setupViewPager();
        getShipInfo();
        // The initial bar state comes from the first gift in GiftManager.gifts, not from a panel
        // selection; with no gifts the bar starts in LIGHT mode with a count of 0.
        List<GiftInfoModel> gifts = GiftManager.gifts;
        if (gifts != null && gifts.size() > 0) {
            setGiftSendLayoutStatus(GiftManager.gifts.get(0));
        } else {
            this.sendLayout.updateSendState(GiftSendLayout.SendMode.LIGHT, 0);
        }
    }

    /**
     * The registry is created before buildTabs and createPanel, which register pages with it.
     */
    private void setupViewPager() {
        this.giftPresenter = new GiftPageRegistry();
        this.giftTabs = buildTabs(this.pageFrom, AppPreferences.INSTANCE.getGiftTabConfig());
        this.giftPanels = new ArrayList(this.giftTabs.size());
        for (GiftTab tab : this.giftTabs) {
            this.giftPanels.add(createPanel(tab.getType()));
        }
        GiftTapAdapter giftTapAdapter = new GiftTapAdapter(this.giftPanels, this.giftTabs);
        // Keeps every other page attached, so no panel is torn down when paging; with a single tab
        // the limit is 0, which ViewPager raises to 1.
        this.viewPager.setOffscreenPageLimit(giftTapAdapter.getCount() - 1);
        this.viewPager.setAdapter(giftTapAdapter);
        this.tabLayout.setViewPager(this.viewPager);
        // The first tab is selected only on first setup, and with onlySwitchType true, so no page
        // is shown until onShow.
        if (this.currentType == -1) {
            this.viewPager.setCurrentItem(0, false);
            switchGiftType(this.giftPanels.get(0).getGiftType(), true);
        }
        // The listener is added after the initial selection, so that selection does not fire it.
        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Switching type first makes getGiftSelected read the newly visible panel before
                // the send bar is refreshed.
                GiftSelectorView.this.switchType(GiftSelectorView.this.giftPanels.get(position).getGiftType());
                if (GiftSelectorView.this.getGiftSelected() != null) {
                    GiftSelectorView.this.setGiftSendLayoutStatus(GiftSelectorView.this.getGiftSelected());
                }
                GiftSelectorView.this.viewPager.setCurrentItem(position, false);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Taps on empty areas of this view fall through to the last branch of onClick and hide the
        // panel.
        setOnClickListener(this);
    }

    /**
     * Logs one combo click with the gift id and the current source name; any exception is printed
     * and swallowed so logging cannot interrupt a send.
     */
    private void reportCombo(GiftInfoModel model) {
        GiftInfoModel giftInfoModel = model;
        if (giftInfoModel == null) {
            return;
        }
        try {
            Map<String, Object> param = new HashMap();
            param.put("gift_id", Integer.valueOf(giftInfoModel.gift_id));
            AppEventLogger.getInstance().trackClick("gift", "combo", StateManager.getInstance().getCurrentSourceName(), param);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Debris gifts are not sent here; the selected gift id is handed to the callback's
     * onTabSwitch.
     */
    private void sendDebrisGift() {
        if (this.callback != null) {
            this.callback.onTabSwitch(getGiftSelected().gift_id);
        }
    }

    /**
     * Preview of a full-screen animated gift goes through the callback's onGiftLongPress.
     */
    private void showSvgaGift(GiftInfoModel model) {
        if (this.callback != null) {
            this.callback.onGiftLongPress(model);
        }
    }

    /**
     * LongHolder events update the gold text and IntHolder events the silver text, both observed
     * on the main thread because TextViews may only change there. Runs on each attach and is
     * paired with disposeSubscriptions on detach.
     */
    private void subscribeCounts() {
        this.goldSubscription = RxEventBus.getInstance().observe(LongHolder.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<LongHolder>() {
            @Override
            public void accept(LongHolder holder) throws Exception {
                GiftSelectorView.this.setGoldCount(holder.getValue());
            }
        });
        this.silverSubscription = RxEventBus.getInstance().observe(IntHolder.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<IntHolder>() {
            @Override
            public void accept(IntHolder holder) throws Exception {
                GiftSelectorView.this.setSilverCount(holder.getValue());
            }
        });
    }

    /**
     * A count of 0 shows a toast and refreshes the bar. A backpack item that is a KTV room
     * experience card may only be used when pageFrom is 2 or 3; otherwise it shows a toast. With a
     * callback, canSendNow can veto; after onGiftSend, sendPurchasedGift with 0 refreshes the
     * backpack count. Items that are not backpack ones go through sendGift with type 2.
     */
    private void sendBackpackGift(int sendNum) {
        GiftInfoModel gift = getGiftSelected();
        if (gift != null) {
            if (gift.gift_num == 0) {
                ToastUtils.showLong(ResourceUtils.getString(R.string.live_g));
                setGiftSendLayoutStatus(gift);
            } else if (gift.isBackPack()) {
                if (!gift.isKtvRoomExpCard() || this.pageFrom == 2 || this.pageFrom == 3) {
                    if (this.callback != null) {
                        if (this.callback.canSendNow(gift)) {
                            this.callback.onGiftSend(gift);
                        } else {
                            return;
                        }
                    }
                    sendPurchasedGift(gift, 0);
                    return;
                }
                ToastUtils.showLongRes(R.string.live_c);
            } else {
                sendGift(gift, sendNum, 2);
            }
        }
    }

    /**
     * The box tab does not send directly; the selected gift goes to the callback's onGiftCombo.
     */
    private void openGiftDetail() {
        GiftInfoModel gift = getGiftSelected();
        if (gift != null) {
            if (this.callback != null) {
                this.callback.onGiftCombo(gift);
            }
        }
    }

    /**
     * Shown only for pageFrom 0 when the current user has an open noble model with a non-empty
     * icon URL. The image load is skipped when the context is not alive, but the icon still
     * becomes visible.
     */
    private void updateNobleIcon() {
        if (this.pageFrom != 0) {
            this.nobleIcon.setVisibility(View.GONE);
            return;
        }
        NobleUserModel model = null;
        if (UserManager2.INSTANCE.getCurrentUser() != null) {
            model = UserManager2.INSTANCE.getCurrentUser().nobleUserModel;
        }
        if (model == null || !model.isOpenNoble || TextUtils.isEmpty(model.iconUrl)) {
            this.nobleIcon.setVisibility(View.GONE);
            return;
        }
        this.nobleIcon.setVisibility(View.VISIBLE);
        if (ActivityStateUtils.isContextAlive(getContext())) {
            ImageLoader.loadImageWithPlaceholder(this.nobleIcon, model.iconUrl, R.drawable.p);
        }
    }

    /**
     * An empty URL or a dead context hides the banner with INVISIBLE, which keeps its space in the
     * layout; invisible views take no taps, so an old bannerTargetUrl cannot be opened. The image
     * is center-cropped, then its corners are rounded by 4 dp. Both listener methods return false
     * so Glide still handles the drawable itself, and a failed load hides the banner.
     */
    private void loadBanner(String bannerUrl, String targetUrl) {
        if (TextUtils.isEmpty(bannerUrl) || !ActivityStateUtils.isContextAlive(getContext())) {
            this.bannerImage.setVisibility(View.INVISIBLE);
            return;
        }
        this.bannerTargetUrl = targetUrl;
        this.bannerImage.setVisibility(View.VISIBLE);
        GlideHelper.withView(this).load(bannerUrl).transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new RoundedCorners(DensityUtils.dpToPx(4.0f))).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                GiftSelectorView.this.bannerImage.setVisibility(View.VISIBLE);
                return false;
            }

            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                GiftSelectorView.this.bannerImage.setVisibility(View.INVISIBLE);
                return false;
            }
        }).into(this.bannerImage);
    }

    /**
     * Hides the send bar while the combo circle runs and restores it when the circle ends.
     */
    private void startSendCircle(GiftInfoModel gift, int sendNum) {
        setGiftSendLayoutVisibility(View.INVISIBLE);
        this.sendCircleView.setTranslationY(0.0f);
        this.sendCircleView.setMax(GiftSendCircleView.maxCount);
        this.sendCircleView.setListern(new GiftSendCircleView.OnEndListener() {
            @Override
            public void end() {
                GiftSelectorView.this.setGiftSendLayoutVisibility(View.VISIBLE);
            }
        });
        this.sendCircleView.setCallBack(new GiftSendCircleView.SendCallback() {
            @Override
            public void onSendClick() {
                if (gift == null) {
                    return;
                }
                // canSendGift runs on every circle tap because it is evaluated before the autoSend
                // check; the callback's onGiftReadyToSend is only reached when autoSend is false.
                if (GiftSelectorView.this.callback.canSendGift(gift, sendNum) && !GiftSelectorView.this.autoSend) {
                    GiftSelectorView.this.callback.onGiftReadyToSend();
                }
                // A full-screen gift resets the circle after each tap instead of continuing the
                // combo.
                if (gift.isFullScreenGift()) {
                    GiftSelectorView.this.sendCircleView.reset();
                }
                GiftSelectorView.this.reportCombo(gift);
            }

            @Override
            public void onTick() {
            }

            // When the countdown ends, onSendEnd resets the circle, restores the bar and notifies
            // the callback.
            @Override
            public void onFinish() {
                GiftSelectorView.this.onSendEnd();
            }
        });
        this.sendCircleView.start();
    }

    /**
     * The arrow shows only for pageFrom 3 with at least one selected recipient.
     */
    private void updateDownArrow() {
        if (this.userInfoView.isGiftTargetEmpty() || this.pageFrom != 3) {
            setDownArrowVisible(false);
        } else {
            setDownArrowVisible(true);
        }
    }

    /**
     * A KTV room experience card puts the header into its loading state; null and every other gift
     * refresh it for the page type.
     */
    private void updateUserInfoVisibility(GiftInfoModel gift) {
        if (gift == null) {
            this.userInfoView.refreshByPageType();
        } else if (gift.isKtvRoomExpCard()) {
            this.userInfoView.showLoadingState();
        } else {
            this.userInfoView.refreshByPageType();
        }
    }

    /**
     * Does nothing before the send layout is bound.
     */
    private void setGiftSendLayoutStatus(GiftInfoModel gift) {
        if (this.sendLayout != null) {
            // Disables sending for no gift, an intimacy gift that cannot be sent or while the chat
            // tab is hidden, and a 3D gift that cannot be sent.
            if (gift == null || ((gift.isIntimacyGift() && (!gift.isCanSendIntimacyGift() || this.hideChatTab)) || (gift.is3DGift() && !gift.isCanSend3DGift()))) {
                this.sendLayout.updateSendState(GiftSendLayout.SendMode.DEFAULT, 0);
                return;
            }
            int giftNum = gift.gift_num;
            // On tabs 1, 4 and 5 paid gifts show -1 instead of a count and free gifts keep theirs:
            // a paid gift with gift_num 5 gives -1, a free one with 3 gives 3.
            if (this.currentType == 1 || this.currentType == 4 || this.currentType == 5) {
                if (!gift.isFreeGift()) {
                    giftNum = -1;
                } else {
                    giftNum = gift.gift_num;
                }
            }
            if (this.currentType == 2) {
                this.sendLayout.updateSendState(GiftSendLayout.SendMode.ENABLE_SINGLE, giftNum);
            } else if (gift.isFullScreenGift()) {
                // A free full-screen gift with none left cannot be sent.
                if (gift.isFreeGift() && gift.gift_num == 0) {
                    this.sendLayout.updateSendState(GiftSendLayout.SendMode.DEFAULT, 0);
                } else {
                    this.sendLayout.updateSendState(GiftSendLayout.SendMode.ENABLE_SINGLE, giftNum);
                }
            } else if (gift.isBackPack()) {
                this.sendLayout.updateSendState(GiftSendLayout.SendMode.BACKPACK, giftNum);
            } else if (gift.isDesbrisGift()) {
                // A debris gift shows its count only when enough pieces exist to merge: with a
                // merge number of 10, holding 7 gives 0 and holding 12 gives 12.
                this.sendLayout.updateSendState(GiftSendLayout.SendMode.DEBRIS, gift.getDebrisMergeNumber() <= giftNum ? giftNum : 0);
            } else {
                this.sendLayout.updateSendState(GiftSendLayout.SendMode.ENABLE_MULTI, giftNum);
            }
        }
    }

    /**
     * Joins four rule strings with line breaks under a title and shows them through the callback;
     * onClick uses it for the guide icon on the intimacy tab.
     */
    private void showGiftBoxRule() {
        StringBuilder ruleBuilder = new StringBuilder();
        ruleBuilder.append(ResourceUtils.getString(R.string.live_p)).append("\n");
        ruleBuilder.append(ResourceUtils.getString(R.string.live_q)).append("\n");
        ruleBuilder.append(ResourceUtils.getString(R.string.live_r)).append("\n");
        ruleBuilder.append(ResourceUtils.getString(R.string.live_s));
        String title = ResourceUtils.getString(R.string.live_o);
        if (this.callback != null) {
            this.callback.showDialog(title, ruleBuilder.toString());
        }
    }

    private void resetUserInfo() {
        this.userInfoView.showUserMenu();
    }

    /**
     * Debug builds open the same page path with a different promotion query.
     */
    private String getGiftBoxGuideUrl() {
        String guideUrl;
        if (AppConfig.INSTANCE.isDebug()) {
            guideUrl = AppConfig.INSTANCE.getWebHost() + "/v/lucky-treasure-chest?promotion_id=1458&showBar=1&showNavigation=true&new=true";
        } else {
            guideUrl = AppConfig.INSTANCE.getWebHost() + "/v/lucky-treasure-chest?promotion_id=1738&showBar=1&showNavigation=true&new=true";
        }
        return guideUrl;
    }

    /**
     * Both fields must be set before initView, since buildTabs and the user header read them.
     */
    public void init(int pageFrom, boolean hideChatTab) {
        this.pageFrom = pageFrom;
        this.hideChatTab = hideChatTab;
        initView(getContext());
    }

    /**
     * A full switch that also shows the page for the new type in the registry.
     */
    public void switchType(int type) {
        switchGiftType(type, false);
    }

    /**
     * Stops an active combo circle so it cannot carry into another tab. The guide icon appears for
     * box and intimacy tabs, recharge hides on the backpack tab, and the task entry hides on
     * backpack or when isStarm is true. currentType is assigned before updateUserInfoVisibility
     * because getGiftSelected reads it. onlySwitchType skips showPage.
     */
    public void switchGiftType(int type, boolean onlySwitchType) {
        if (this.sendCircleView != null && this.sendCircleView.isActive()) {
            this.sendCircleView.reset();
        }
        boolean showGuideIcon = false;
        if (type == GiftTabConfig.BOX_PICK_PANEL || type == GiftTabConfig.INTIMACY_GIFT_PICK_PANEL) {
            showGuideIcon = true;
        }
        this.guideIcon.setVisibility(showGuideIcon ? View.VISIBLE : View.GONE);
        this.rechargeLayout.setVisibility(type != GiftTabConfig.BAGGAGE_PICK_PANEL ? View.VISIBLE : View.GONE);
        this.taskLayout.setVisibility((type == GiftTabConfig.BAGGAGE_PICK_PANEL || AppConfig.INSTANCE.isStarm()) ? View.GONE : View.VISIBLE);
        this.currentType = type;
        updateUserInfoVisibility(getGiftSelected());
        if (!onlySwitchType) {
            this.giftPresenter.showPage(this.currentType);
        }
    }

    /**
     * A null result still reaches the page check; for pageFrom 0, setShoppingState then only
     * clears the icon's tag. Any other origin and any failure hide the shop icon.
     */
    private void getShipInfo() {
        ResponseSubscriber<GiftShopInfoResponse> subscriber = new ResponseSubscriber<>(new ResponseCallback<GiftShopInfoResponse>() {
            @Override
            public void onSuccess(GiftShopInfoResponse result) {
                if (result != null) {
                    GiftSelectorView.this.shopInfo = result.shop_info;
                    if (GiftSelectorView.this.backpackPanel != null) {
                        GiftSelectorView.this.backpackPanel.setPurchaseState(GiftSelectorView.this.shopInfo);
                    }
                }
                if (GiftSelectorView.this.pageFrom == 0) {
                    GiftSelectorView.this.setShoppingState(GiftSelectorView.this.shopInfo);
                } else {
                    GiftSelectorView.this.shopIcon.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(int code, String error) {
                GiftSelectorView.this.shopIcon.setVisibility(View.GONE);
            }
        });
        LiveApi.INSTANCE.getService().getGiftShopInfo().compose(CacheTransformers.defaultTransformer()).subscribe(subscriber);
    }

    /**
     * The panel recomputes the remaining count for this gift; the send bar is not refreshed here,
     * unlike the backpack variant below.
     */
    public void updateNormalGift(GiftInfoModel gift) {
        if (this.normalPanel != null) {
            this.normalPanel.refreshGiftRemaining(gift);
        }
    }

    public void updateNormalBackpack(GiftBackpackResponse giftBackpackResponse) {
        if (this.normalPanel != null) {
            this.normalPanel.refreshGiftRemaining(giftBackpackResponse);
        }
        setGiftSendLayoutStatus(getGiftSelected());
    }

    /**
     * Forwards num to the backpack panel's remaining-count update, then refreshes the bar from the
     * current selection; sendBackpackGift passes 0.
     */
    public void sendPurchasedGift(GiftInfoModel gift, int num) {
        if (this.backpackPanel != null) {
            this.backpackPanel.updateRemainingCount(gift, num);
        }
        setGiftSendLayoutStatus(getGiftSelected());
    }

    public void updatePurchasedGift(GiftInfoModel gift) {
        if (this.backpackPanel != null) {
            this.backpackPanel.updateItemRemainingGiftCount(gift);
        }
        setGiftSendLayoutStatus(getGiftSelected());
    }

    /**
     * Marks the panel hidden, returns to the first page, which can fire the page listener and
     * switch type, hides every registered page, stops the combo and closes the quantity popup.
     */
    public void resetPanel() {
        this.shown = false;
        this.viewPager.setCurrentItem(0, false);
        if (this.giftPresenter != null) {
            this.giftPresenter.hideAllPages();
        }
        if (this.sendCircleView != null) {
            this.sendCircleView.reset();
        }
        if (this.sendLayout != null) {
            this.sendLayout.dismissQuantityPopup();
        }
    }

    public boolean isPanelShown() {
        return this.shown;
    }

    /**
     * Called when the circle countdown ends and when another user's avatar is tapped.
     */
    public void onSendEnd() {
        this.sendCircleView.reset();
        setGiftSendLayoutVisibility(View.VISIBLE);
        if (this.autoSend && this.callback != null) {
            this.callback.onGiftReadyToSend();
        }
    }

    public void openRecharge() {
        if (this.callback != null) {
            this.callback.onRechargeClick();
        }
    }

    /**
     * Balance subscriptions live only while attached; detaching disposes them before the view
     * leaves the window.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        subscribeCounts();
    }

    @Override
    protected void onDetachedFromWindow() {
        disposeSubscriptions();
        super.onDetachedFromWindow();
    }

    /**
     * A refused send only refreshes the bar. A full-screen gift notifies the callback and hides
     * the panel without a combo circle. Other gifts start the circle; with autoSend true the
     * callback hears onGiftReadyToSend when the circle ends, via onSendEnd, not at the start.
     */
    public void handleSend(GiftInfoModel gift, int sendNum) {
        GiftSelectorCallback callback = this.callback;
        if (callback.canSendGift(gift, sendNum)) {
            if (gift.isFullScreenGift()) {
                if (callback != null) {
                    callback.onGiftReadyToSend();
                    callback.onPanelHide();
                    return;
                }
                return;
            } else if (!this.autoSend) {
                callback.onGiftReadyToSend();
            }
        } else {
            setGiftSendLayoutStatus(gift);
            return;
        }
        startSendCircle(gift, sendNum);
    }

    /**
     * Selection is delegated to the callback's isSelectable and allowed when there is no callback.
     */
    @Override
    public boolean isSendable(GiftInfoModel gift) {
        if (this.callback != null) {
            return this.callback.isSelectable(gift);
        }
        return true;
    }

    /**
     * No-op until initView binds the text views.
     */
    public void setGoldCount(long gold) {
        if (this.goldText != null) {
            this.goldText.setText(String.valueOf(gold));
        }
    }

    public void setSilverCount(long silver) {
        if (this.silverText != null) {
            this.silverText.setText(String.valueOf(silver));
        }
    }

    /**
     * Forwards the source to the normal, source, backpack and intimacy panels; the box panel is
     * not included. refreshAvatarState reads the normal panel's source.
     */
    public void setSource(String pageFrom) {
        if (this.normalPanel != null) {
            this.normalPanel.setSource(pageFrom);
        }
        if (this.vocalPanel != null) {
            this.vocalPanel.setSource(pageFrom);
        }
        if (this.backpackPanel != null) {
            this.backpackPanel.setSource(pageFrom);
        }
        if (this.chatPanel != null) {
            this.chatPanel.setSource(pageFrom);
        }
    }

    /**
     * Reaches the normal, source and intimacy panels only.
     */
    public void setActivityId(String activityId) {
        if (this.normalPanel != null) {
            this.normalPanel.setActivityId(activityId);
        }
        if (this.vocalPanel != null) {
            this.vocalPanel.setActivityId(activityId);
        }
        if (this.chatPanel != null) {
            this.chatPanel.setActivityId(activityId);
        }
    }

    /**
     * Always stores the data but loads an image only while the panel is shown. It prefers the
     * banner mapped to currentGift, then the panel default; an empty default URL hides the banner
     * through loadBanner.
     */
    public void setBannerData(GiftBannerResponse.PanelBanner banner) {
        this.panelBanner = banner;
        if (isPanelShown()) {
            if (this.panelBanner != null) {
                if (this.currentGift != null) {
                    GiftBannerResponse.GiftBanner relatedBanner = findGiftBanner(this.panelBanner.getGiftBannerRelation(), this.currentGift.gift_id);
                    if (relatedBanner != null) {
                        loadBanner(relatedBanner.getBannerUrl(), relatedBanner.getTargetUrl());
                    } else {
                        loadBanner(this.panelBanner.getBannerUrl(), this.panelBanner.getTargetUrl());
                    }
                } else {
                    loadBanner(this.panelBanner.getBannerUrl(), this.panelBanner.getTargetUrl());
                }
            }
        }
    }

    /**
     * Applies the same filter to every panel.
     */
    public void setGiftFilter(GiftFilter filter) {
        if (this.giftPanels != null && !this.giftPanels.isEmpty()) {
            for (BaseGiftSelectView panel : this.giftPanels) {
                panel.setGiftFilter(filter);
            }
        }
    }

    /**
     * Returns the selection of the panel matching currentType; -1 and 1 both read the normal
     * panel.
     */
    public GiftInfoModel getGiftSelected() {
        if (this.currentType == 3) {
            return this.backpackPanel.selectedGift;
        }
        if (this.currentType == 2) {
            return this.ktvPanel.selectedGift;
        }
        if (this.currentType == 4) {
            return this.vocalPanel.selectedGift;
        }
        if (this.currentType == 5) {
            return this.chatPanel.selectedGift;
        }
        return this.normalPanel.selectedGift;
    }

    /**
     * The tag carries the info for onClick. A null info only clears the tag and leaves visibility
     * unchanged; otherwise the icon shows only with a non-empty shop URL.
     */
    public void setShoppingState(GiftShopInfo shopInfo) {
        if (this.shopIcon != null) {
            this.shopIcon.setTag(shopInfo);
            if (shopInfo != null) {
                ImageLoader.loadImageWithPlaceholder(this.shopIcon, shopInfo.icon_url, R.drawable.q);
                this.shopIcon.setVisibility(TextUtils.isEmpty(shopInfo.shop_url) ? View.GONE : View.VISIBLE);
            }
        }
    }

    /**
     * shown is set first so setBannerData calls made afterwards load images. The panel's default
     * banner is loaded here; a gift-specific banner replaces it on the next onGiftNumChanged.
     */
    public void onShow() {
        this.shown = true;
        refreshAvatarState();
        updateDownArrow();
        updateNobleIcon();
        if (this.giftPresenter != null) {
            this.giftPresenter.showPage(this.currentType);
        }
        if (this.backpackPanel != null) {
            this.backpackPanel.setPurchaseState(this.shopInfo);
        }
        if (this.panelBanner != null) {
            loadBanner(this.panelBanner.getBannerUrl(), this.panelBanner.getTargetUrl());
        }
        refreshUserInfo();
    }

    public void refreshUserInfo() {
        if (this.userInfoView != null) {
            this.userInfoView.refreshReceiveList();
        }
    }

    public void setUserInfoVisible(boolean meIcon) {
        if (meIcon) {
            this.userInfoView.setVisibility(View.VISIBLE);
        } else {
            this.userInfoView.setVisibility(View.GONE);
        }
    }

    /**
     * Destroys every page the registry holds.
     */
    public void onPause() {
        if (this.giftPresenter != null) {
            this.giftPresenter.destroyAll();
        }
    }

    /**
     * Chooses the header refresh by the normal panel's source: "KTV" or "RELATIONSHIP" refreshes
     * the avatar card, "CHAT" refreshes it with false, and any other source leaves it unchanged.
     */
    public void refreshAvatarState() {
        if (this.normalPanel == null) {
            return;
        }
        if (TextUtils.equals(this.normalPanel.getMSource(), "KTV") || TextUtils.equals(this.normalPanel.getMSource(), "RELATIONSHIP")) {
            this.userInfoView.refreshAvatarCard();
        } else if (TextUtils.equals(this.normalPanel.getMSource(), "CHAT")) {
            this.userInfoView.refreshAvatarCardWith(false);
        }
    }

    public void setDownArrowVisible(boolean visible) {
        this.userInfoView.setDownArrowVisible(visible);
    }

    /**
     * Only stores the value; tabs and panels built by init are not rebuilt.
     */
    public void setPageFrom(int from) {
        this.pageFrom = from;
    }

    public int getPage() {
        return this.pageFrom;
    }

    public void setIGiftViewListener(GiftSelectorCallback listener) {
        this.callback = listener;
    }

    private void setGiftSendLayoutVisibility(int visibility) {
        if (this.sendLayout != null) {
            this.sendLayout.setVisibility(visibility);
        }
    }

    public void setIGiftViewSendToUser(UserListProvider provider) {
        this.userInfoView.setIGiftViewSendToUser(provider);
    }

    /**
     * The circle stops when a previous gift exists and the new one is null or different, or on any
     * change on the box or backpack tab.
     */
    @Override
    public void onGiftNumChanged(GiftInfoModel gift, int giftType) {
        if (this.currentGift != null && (gift == null || this.currentGift.gift_id != gift.gift_id || this.currentType == 2 || this.currentType == 3)) {
            if (this.sendCircleView != null && this.sendCircleView.isActive()) {
                this.sendCircleView.reset();
            }
        }
        // Panels off-screen may report too; the bar and header change only when the reporting
        // panel's type is the active tab, while currentGift is updated regardless.
        if (this.currentType == giftType) {
            setGiftSendLayoutStatus(gift);
        }
        this.currentGift = gift;
        if (giftType == this.currentType) {
            updateUserInfoVisibility(gift);
        }
        // Previews full-screen SVGA gifts only while the preview preference is enabled.
        if (AppPreferences.INSTANCE.isGiftPreviewEnabled() && gift != null && gift.isSVGAFullGift()) {
            showSvgaGift(gift);
        }
        updateBanner(gift);
    }

    /**
     * An empty backpack tab disables the send bar.
     */
    @Override
    public void onTabSelected(int type, Boolean isGiftBagEmpty) {
        if (type == 3 && isGiftBagEmpty.booleanValue()) {
            setGiftSendLayoutStatus(null);
        }
    }

    /**
     * The callback is told first; then any running combo stops.
     */
    @Override
    public void onGiftSpecialItemSelect(GiftInfoModel gift) {
        if (this.callback != null) {
            this.callback.onGiftSpecialItemSelect(gift);
        }
        if (this.sendCircleView != null && this.sendCircleView.isActive()) {
            this.sendCircleView.reset();
        }
    }

    @Override
    public void onGiftClick(GiftInfoModel gift) {
        if (this.callback != null) {
            this.callback.onGiftSelect(gift);
        }
    }

    @Override
    public void onBackpackLoaded(GiftBackpackResponse backpackResponse) {
        if (this.backpackPanel != null) {
            this.backpackPanel.refreshBackpackGifts(backpackResponse);
        }
    }

    /**
     * The visibility is stored in hideChatTab, so intimacy gifts become unsendable in the bar
     * while the card shows, but the tabs are not rebuilt. The bar is refreshed only when the
     * intimacy tab is active.
     */
    @Override
    public void onCardVisibilityChanged(boolean cardVisible) {
        this.hideChatTab = cardVisible;
        updateDownArrow();
        if (this.callback != null) {
            this.callback.setLoading(cardVisible);
        }
        if (this.chatPanel != null) {
            this.chatPanel.setSendAllUserGift(cardVisible);
        }
        if (this.currentType == 5) {
            setGiftSendLayoutStatus(getGiftSelected());
        }
        refreshAvatarState();
    }

    /**
     * For pageFrom 5 a tap tells the callback a load starts; elsewhere tapping another user's
     * avatar ends any combo and shows the user menu, and tapping one's own avatar does nothing.
     */
    @Override
    public void onAvatarClicked(boolean isSelf) {
        if (this.pageFrom == 5) {
            if (this.callback != null) {
                this.callback.onLoadStart();
            }
        } else if (!isSelf) {
            onSendEnd();
            resetUserInfo();
        }
    }

    @Override
    public void onUserCardClicked(BaseUserModel user) {
        if (this.callback != null) {
            this.callback.onUserDataCard(user);
        }
    }

    @Override
    public void onReceiverClicked(BaseUserModel user) {
        if (this.callback != null) {
            this.callback.onUserClick(user);
        }
    }

    public void setUserDataCardVisible(boolean visible) {
        this.userInfoView.setUserDataCardVisible(visible);
    }

    /**
     * Only a real change marks the normal and source panels for reload: 0 to 1 marks them, 1 to 1
     * does not.
     */
    public void setStatus(int status) {
        if (this.status != status) {
            if (this.normalPanel != null) {
                this.normalPanel.setNeedReload(true);
            }
            if (this.vocalPanel != null) {
                this.vocalPanel.setNeedReload(true);
            }
        }
        this.status = status;
    }

    public int getStatus() {
        return this.status;
    }

    /**
     * Refreshes labels on the normal and source panels only.
     */
    public void onStop() {
        if (this.normalPanel != null) {
            this.normalPanel.refreshGiftLabels();
        }
        if (this.vocalPanel != null) {
            this.vocalPanel.refreshGiftLabels();
        }
    }

    /**
     * Identity checks cover the shop, recharge and noble views and id checks cover the banner,
     * guide and task views; any other source, in practice the root view itself, hides the panel
     * through the callback.
     */
    @Override
    public void onClick(View v) {
        if (v == this.shopIcon) {
            // The tag is set by setShoppingState, so the icon does nothing before shop info
            // arrives.
            if (this.shopIcon.getTag() instanceof GiftShopInfo) {
                GiftShopInfo info = (GiftShopInfo) this.shopIcon.getTag();
                if (info != null && !TextUtils.isEmpty(info.shop_url) && this.callback != null) {
                    this.callback.showMessage(info.shop_url);
                }
            }
        } else if (this.rechargeLayout == v) {
            openRecharge();
        } else if (this.nobleIcon == v) {
            if (this.callback != null) {
                this.callback.onRechargeClick();
            }
        } else if (v.getId() == R.id.m) {
            if (!TextUtils.isEmpty(this.bannerTargetUrl)) {
                LinkRouter.INSTANCE.openWithDefault(getContext(), this.bannerTargetUrl);
            }
        } else if (v.getId() == R.id.y) {
            int number = this.viewPager.getCurrentItem();
            // The guide icon shows on box and intimacy tabs; the intimacy tab gets the rules
            // dialog and the other tab opens the guide page. The size check guards the lookup by
            // pager position.
            if (number < this.giftPanels.size() && this.giftPanels.get(number).getGiftType() == GiftTabConfig.INTIMACY_GIFT_PICK_PANEL) {
                showGiftBoxRule();
            } else {
                LinkRouter.INSTANCE.openWithDefault(getContext(), getGiftBoxGuideUrl());
            }
        } else if (v.getId() == R.id.q0) {
            // The task link is not opened for pageFrom 4.
            if (this.pageFrom != 4) {
                LinkRouter.INSTANCE.openWithDefault(getContext(), "sm://platformtasks");
            }
        } else if (this.callback != null) {
            this.callback.onPanelHide();
        }
    }
}
