/*
 * Shows the list of linked external accounts and lets the user connect, reconnect, disconnect or
 * open an account's friends. Startup passes the intent's "filter" extra to the presenter, then
 * shows the progress dialog and calls refresh(). refresh() hides the no-network tip and asks the
 * presenter to upload contacts. The presenter answers through the view callbacks.
 * setThirdPartyData fills the adapter and hides the progress dialog. The connect, disconnect and
 * contacts-upload callbacks each call refresh() again, so after every change the list is reloaded.
 */
package com.lorrenia.quasato.connect.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.horadrim.android.sargam.R;
import com.lorrenia.common.view.OptionDialogController;
import com.lorrenia.framework.base.mvp.MVPActivity;
import com.lorrenia.quasato.common.CommonUtils;
import com.lorrenia.quasato.connect.adapter.ThirdPartyAdapter;
import com.lorrenia.quasato.connect.view.DisconnectDialog;
import com.lorrenia.quasato.diagnostics.ActivityJumpUtil;
import com.lorrenia.quasato.connect.OnItemClickListener;
import com.lorrenia.quasato.connect.ThirdPartyConnectPresenter;
import com.lorrenia.quasato.connect.ThirdPartyConnectView;
import com.lorrenia.quasato.connect.contacts.ContactsConnector;
import com.lorrenia.quasato.user.connect.ThirdPartyConstant;
import com.lorrenia.quasato.user.connect.bean.ThirdPartyDataModel;
import com.lorrenia.quasato.user.connect.bean.ThirdPartyModel;

import java.util.List;

public class ThirdPartyActivity extends MVPActivity<ThirdPartyConnectPresenter, ThirdPartyConnectView> implements ThirdPartyConnectView,
    ThirdPartyAdapter.DisconnectListener, DisconnectDialog.DisconnectConfirmListener, OnItemClickListener {

  /**
   * Bound by ButterKnife in onCreate, so it is null until bind runs and must not be used earlier.
   */
  @BindView(R.id.xg) RecyclerView mRecyclerView;

  @BindView(R.id.d83) TextView mTvTitle;

  @BindView(R.id.ctu) ImageView mImgSearch;

  @BindView(R.id.bss) FrameLayout mLayoutNoNetwork;

  private ThirdPartyAdapter mThirdPartyAdapter;

  /**
   * Created in initView; showProgress depends on it, so showing or hiding progress before init()
   * has run would dereference null.
   */
  private OptionDialogController mProgressBarUtil;

  @OnClick(R.id.ik) void back() {
    finish();
  }

  /**
   * Retry from the no-network layout: the progress dialog is shown first and is dismissed when
   * setThirdPartyData delivers the result.
   */
  @OnClick(R.id.boe) void noNetRefresh() {
    showProgress(true);
    refresh();
  }

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.aw);
    // Must come before init(), because init() and initView() read the bound title, search icon and
    // list views.
    ButterKnife.bind(this);
    loadParameterByIntent();
    init();
  }

  private void init() {
    mImgSearch.setVisibility(View.INVISIBLE);
    mTvTitle.setText(getString(R.string.czs));
    initView();
  }

  private void initView() {
    mProgressBarUtil = new OptionDialogController(this);
    mThirdPartyAdapter = new ThirdPartyAdapter(this);
    mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    mRecyclerView.setAdapter(mThirdPartyAdapter);
    showProgress(true);
    refresh();
  }

  private void loadParameterByIntent() {
    // A missing "filter" extra reaches the presenter as null.
    presenter().fetchThirdPartyData(getIntent().getStringExtra("filter"));
  }

  private void refresh() {
    // The tip is hidden before each reload; setThirdPartyData shows it again if the reloaded list
    // is null.
    showNoNetworkTip(false);
    presenter().uploadContacts();
  }

  @Override public ThirdPartyConnectPresenter createPresenter() {
    // Returns the implementation class from the impl package, which has the same simple name as
    // the imported presenter type and so needs its full name.
    return new com.lorrenia.quasato.connect.impl.ThirdPartyConnectPresenter();
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Results from activities started for an account connection are handed to the presenter.
    presenter().onActivityResult(requestCode, resultCode, data);
  }

  @Override protected void onDestroy() {
    super.onDestroy();
  }

  @Override public void showNoNetworkTip(boolean show) {
    if (show) {
      mLayoutNoNetwork.setVisibility(View.VISIBLE);
    } else {
      mLayoutNoNetwork.setVisibility(View.GONE);
    }
  }

  @Override public void onDisconnect(final ThirdPartyConstant.TYPE_ACCOUNT type) {
    DisconnectDialog dialog = new DisconnectDialog();
    dialog.setListener(this);
    Bundle bundle = new Bundle();
    // The account type goes into the dialog arguments under "type", and the dialog passes it back
    // to onDisconnectDialogConfirm.
    bundle.putSerializable("type", type);
    dialog.setArguments(bundle);
    dialog.show(getSupportFragmentManager(), "DisconnectDialog");
  }

  @Override public void onDisconnectDialogConfirm(ThirdPartyConstant.TYPE_ACCOUNT type) {
    showProgress(true);
    presenter().disconnectAccount(type);
  }

  @Override public void onItemClick(int position) {
    // The position indexes the presenter's current accountList, so the adapter must show that same
    // list in the same order.
    ThirdPartyModel model = presenter().getThirdPartyData().accountList.get(position);
    ThirdPartyConstant.TYPE_ACCOUNT type = ThirdPartyConstant.fromAppName(model.appName);
    // App names that map to no known account type are ignored.
    if (type == null) return;

    // The account status decides whether to open the friends list, connect, reconnect or only notify.
    int state = model.accountStatus;
    // State 1 opens the friends list, 0 connects behind the progress dialog, 3 shows a toast and
    // connects without progress, and 2 only shows a toast. Any other value does nothing.
    if (1 == state) {
      ActivityJumpUtil.openThirdPartyFriends(this, type);
    } else if (0 == state) {
      showProgress(true);
      presenter().connectAccount(type, this);
    } else if (3 == state) {
      CommonUtils.showToast(getString(R.string.cz2, model.appName));
      presenter().connectAccount(type, this);
    } else if (2 == state) {
      CommonUtils.showToast(getString(R.string.cz1, model.appName));
    }
  }

  @Override public void onContentChanged() {
    super.onContentChanged();
  }

  @Override public void setThirdPartyData(ThirdPartyDataModel thirdPartyData) {
    showProgress(false);
    List<ThirdPartyModel> thirdPartyModelList = thirdPartyData.accountList;
    // A null list is treated as a network failure: the tip is shown and the adapter keeps its old
    // contents. An empty list is still passed to the adapter.
    if (thirdPartyModelList == null) {
      showNoNetworkTip(true);
      return;
    }
    mThirdPartyAdapter.updateList(thirdPartyModelList);
    // The click listener is set again on each data delivery.
    mThirdPartyAdapter.setItemClickListener(this, this);
  }

  @Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
      @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Only request code 10001 is handled, and data loads only if the first result is granted. A
    // denial or an empty result array does nothing.
    if (10001 == requestCode) {
      if (grantResults.length > 0
          && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        presenter().loadThirdPartyData();
      }
    }
  }

  @Override public void onThirdPartyConnect(ThirdPartyConstant.TYPE_ACCOUNT typeAccount) {
    if (typeAccount == ThirdPartyConstant.TYPE_ACCOUNT.TYPE_CONTACTS) {
      // Contacts need a runtime permission. Without it a request is made, and loading continues in
      // onRequestPermissionsResult.
      if (!ContactsConnector.hasPermission(this)) {
        ContactsConnector.requestPermission(this);
      } else {
        presenter().loadThirdPartyData();
      }
    } else {
      refresh();
    }
  }

  @Override public void onThirdPartyDisconnect(ThirdPartyConstant.TYPE_ACCOUNT typeAccount) {
    refresh();
  }

  @Override public void onContactsUpload() {
    refresh();
  }

  @Override public void showProgress(boolean show) {
    if (show) {
      mProgressBarUtil.showDialog();
    } else {
      mProgressBarUtil.dismissDialog();
    }
  }

  @Override public void showToast(int resId) {
    CommonUtils.showToast(this, resId);
  }
}
