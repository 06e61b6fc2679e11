/*
 * Lists third-party accounts in a RecyclerView, one row per model, with app name, icon, an
 * optional external user name and a status label whose color and wording follow the connection
 * state. updateList swaps in a new list and redraws every row. The adapter is its own click
 * listener: binding tags views with their position, and onClick turns a tap back into either an
 * item click or a disconnect request for a resolved account type.
 */
package com.lorrenia.quasato.connect.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.horadrim.android.sargam.R;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.quasato.connect.OnItemClickListener;
import com.lorrenia.quasato.user.connect.ThirdPartyConstant;
import com.lorrenia.quasato.user.connect.bean.ThirdPartyModel;

import java.util.ArrayList;
import java.util.List;

public class ThirdPartyAdapter extends RecyclerView.Adapter<ThirdPartyAdapter.ViewHolder> implements View.OnClickListener {

  /**
   * The adapter owns this list: updateList clears it and copies the caller's items in, so later
   * adds or removes on the caller's list do not reach the adapter.
   */
  private List<ThirdPartyModel> mBeenList = new ArrayList<ThirdPartyModel>();
  private OnItemClickListener mItemClickListener;
  private DisconnectListener mDisconnectAccountListener;
  /**
   * Colors and strings are read once, when the adapter is built.
   */
  private int mConnectColor = ResourceUtils.getColor(R.color.a3u);
  private int mConnectedColor = ResourceUtils.getColor(R.color.a3v);
  private String mStrConnect = ResourceUtils.getString(R.string.z3);
  private String mStrConnected = ResourceUtils.getString(R.string.z7);
  private String mStrEdit = ResourceUtils.getString(R.string.a6u);
  private Context mContext;

  public ThirdPartyAdapter(Context context) {
    this.mContext = context;
    mBeenList.clear();
  }

  public void updateList(List<ThirdPartyModel> beenList) {
    mBeenList.clear();
    mBeenList.addAll(beenList);
    notifyDataSetChanged();
  }

  /**
   * Position is stored under two tag keys on every bind, so onClick sees the position the row was
   * last bound to; accountStatus 0 selects the disconnected look and any other value the connected
   * one.
   */
  @Override
  public void onBindViewHolder(ViewHolder holder, int position) {
    ThirdPartyModel model = mBeenList.get(position);
    holder.appNameTxt.setText(model.appName);

    holder.layout.setTag(R.id.bap, position);
    holder.statusTxt.setTag(R.id.baf, position);
    holder.layout.setOnClickListener(this);
    if (model.accountStatus == 0) {
      bindDisconnectHolder(holder, model);
    } else {
      bindConnectHolder(holder, model);
    }
  }

  private void bindConnectHolder(ViewHolder holder, ThirdPartyModel item) {
    if (!TextUtils.isEmpty(item.externalName)) {
      holder.usernameTxt.setVisibility(View.VISIBLE);
      holder.usernameTxt.setText(item.externalName);
    } else {
      holder.usernameTxt.setVisibility(View.GONE);
    }
    holder.statusTxt.setTextColor(mConnectedColor);
    holder.statusTxt.setText(mStrConnected);
    // Setting a listener also makes the label clickable again after a recycled disconnected row
    // turned that off.
    holder.statusTxt.setOnClickListener(this);
    // When the app name matches no account type, the icon keeps whatever an earlier binding of
    // this holder set.
    ThirdPartyConstant.TYPE_ACCOUNT account = ThirdPartyConstant.fromAppName(item.appName);
    if (account != null)
      holder.iconImg.setImageDrawable(ResourceUtils.getDrawable(account.getConnectedIcon()));
  }

  private void bindDisconnectHolder(ViewHolder holder, ThirdPartyModel item) {
    holder.usernameTxt.setVisibility(View.GONE);
    holder.statusTxt.setTextColor(mConnectColor);
    // Example: the contacts row with status 0 shows the edit label; any other disconnected row
    // shows the connect label.
    if (ThirdPartyConstant.TYPE_ACCOUNT.TYPE_CONTACTS.getAppName().equals(item.appName))
      holder.statusTxt.setText(mStrEdit);
    else
      holder.statusTxt.setText(mStrConnect);
    // With the label not clickable, taps on it are not taken by the disconnect path and reach the
    // row layout instead.
    holder.statusTxt.setClickable(false);
    ThirdPartyConstant.TYPE_ACCOUNT account = ThirdPartyConstant.fromAppName(item.appName);
    if (account != null)
      holder.iconImg.setImageDrawable(ResourceUtils.getDrawable(account.getConnectIcon()));
  }

  @Override
  public int getItemCount() {
    return mBeenList == null ? 0 : mBeenList.size();
  }

  @Override
  public void onClick(View view) {
    // Dispatches on view id: the status label resolves the account type from its tagged position
    // and calls the disconnect listener only when both the listener and the type exist; the row
    // layout passes its tagged position to the item listener, which must be set beforehand.
    switch (view.getId()) {
      case R.id.aw_:
        int disConnectPosition = (int) view.getTag(R.id.baf);
        ThirdPartyConstant.TYPE_ACCOUNT account =
            ThirdPartyConstant.fromAppName(mBeenList.get(disConnectPosition).appName);
        if (mDisconnectAccountListener != null && account != null) {
          mDisconnectAccountListener.onDisconnect(account);
        }
        break;
      case R.id.auy:
        int itemPosition = (int) view.getTag(R.id.bap);
        mItemClickListener.onItemClick(itemPosition);
        break;
    }
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return inflateViewHolder(parent, viewType);
  }

  public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
    return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.a0l, parent, false));
  }

  public void setItemClickListener(OnItemClickListener itemClickListener,
      DisconnectListener disconnectAccountListener) {
    this.mItemClickListener = itemClickListener;
    this.mDisconnectAccountListener = disconnectAccountListener;
  }

  public interface DisconnectListener {
    void onDisconnect(ThirdPartyConstant.TYPE_ACCOUNT account);
  }

  public class ViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.aur) ImageView iconImg;
    @BindView(R.id.aw9) TextView appNameTxt;
    @BindView(R.id.awa) TextView usernameTxt;
    @BindView(R.id.aw_) TextView statusTxt;
    @BindView(R.id.auy) RelativeLayout layout;

    public ViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }
}
