/*
 * Stand-in for RongCloud IMLib's io.rong.message.ImageMessage (cn.rongcloud.sdk:im_lib, not served
 * by any Maven registry): an image with its thumbnail, local file and (once uploaded) remote url.
 */
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

@MessageTag(value = "RC:ImgMsg", flag = MessageTag.ISPERSISTED | MessageTag.ISCOUNTED)
public class ImageMessage extends MessageContent {
    private Uri thumUri;
    private Uri localUri;
    private Uri remoteUri;
    private boolean isFull;
    private String extra;

    private ImageMessage(Uri thumUri, Uri localUri, boolean isFull) {
        this.thumUri = thumUri;
        this.localUri = localUri;
        this.isFull = isFull;
    }

    public static ImageMessage obtain(Uri thumUri, Uri localUri, boolean isFull) {
        return new ImageMessage(thumUri, localUri, isFull);
    }

    public ImageMessage(byte[] data) {
        try {
            JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
            String remote = json.optString("imageUri", null);
            remoteUri = remote == null ? null : Uri.parse(remote);
            String local = json.optString("localPath", null);
            localUri = local == null ? null : Uri.parse(local);
            isFull = json.optBoolean("isFull");
            extra = json.optString("extra", null);
            setUserInfo(parseJsonToUserInfo(json.optJSONObject("user")));
        } catch (JSONException e) {
            remoteUri = null;
        }
    }

    public Uri getThumUri() {
        return thumUri;
    }

    public void setThumUri(Uri thumUri) {
        this.thumUri = thumUri;
    }

    public Uri getLocalUri() {
        return localUri;
    }

    public void setLocalUri(Uri localUri) {
        this.localUri = localUri;
    }

    /**
     * The local file, for a message sent from this device.
     */
    public Uri getLocalPath() {
        return localUri;
    }

    public Uri getRemoteUri() {
        return remoteUri;
    }

    public void setRemoteUri(Uri remoteUri) {
        this.remoteUri = remoteUri;
    }

    /**
     * The uploaded image; null until the upload is done.
     */
    public Uri getMediaUrl() {
        return remoteUri;
    }

    public boolean isFull() {
        return isFull;
    }

    public void setIsFull(boolean isFull) {
        this.isFull = isFull;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.putOpt("imageUri", remoteUri == null ? null : remoteUri.toString());
            json.putOpt("localPath", localUri == null ? null : localUri.toString());
            json.put("isFull", isFull);
            json.putOpt("extra", extra);
            json.putOpt("user", getJSONUserInfo());
        } catch (JSONException e) {
            return new byte[0];
        }
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, thumUri);
        ParcelUtils.writeToParcel(dest, localUri);
        ParcelUtils.writeToParcel(dest, remoteUri);
        dest.writeInt(isFull ? 1 : 0);
        ParcelUtils.writeToParcel(dest, extra);
        ParcelUtils.writeToParcel(dest, getUserInfo());
    }

    public static final Creator<ImageMessage> CREATOR = new Creator<ImageMessage>() {
        @Override
        public ImageMessage createFromParcel(Parcel source) {
            Uri thumb = ParcelUtils.readFromParcel(source, Uri.class);
            Uri local = ParcelUtils.readFromParcel(source, Uri.class);
            ImageMessage message = new ImageMessage(thumb, local, false);
            message.remoteUri = ParcelUtils.readFromParcel(source, Uri.class);
            message.isFull = source.readInt() != 0;
            message.extra = ParcelUtils.readFromParcel(source);
            message.setUserInfo(ParcelUtils.readFromParcel(source, UserInfo.class));
            return message;
        }

        @Override
        public ImageMessage[] newArray(int size) {
            return new ImageMessage[size];
        }
    };
}
