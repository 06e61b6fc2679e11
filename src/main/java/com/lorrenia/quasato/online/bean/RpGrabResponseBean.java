/*
 * Wraps the server reply to grabbing a red envelope: the sender, the gold this user got, the
 * envelope's counters and the list of users who have grabbed it. The outer class parcels only its
 * data object, and that object parcels its two nested types. At each level CREATOR calls the
 * Parcel constructor, which reads fields in the same order writeToParcel wrote them.
 */
package com.lorrenia.quasato.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorrenia.live.model.response.BaseResponse;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;
import com.lorrenia.quasato.user.model.UserModel;

import java.util.List;

public class RpGrabResponseBean extends BaseResponse implements Parcelable {

    public RpDataBean data;

    public RpGrabResponseBean(Parcel in) {
        // readParcelable needs a class loader that can find RpDataBean; a null data written by
        // writeParcelable reads back as null.
        data = in.readParcelable(RpDataBean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(data, flags);
    }

    public static final Creator<RpGrabResponseBean> CREATOR = new Creator<RpGrabResponseBean>() {
        @Override
        public RpGrabResponseBean createFromParcel(Parcel in) {
            return new RpGrabResponseBean(in);
        }

        @Override
        public RpGrabResponseBean[] newArray(int size) {
            return new RpGrabResponseBean[size];
        }
    };

    /**
     * Payload of a grab reply; from_user and red_envelope_info are written together with their
     * class names by writeParcelable, while user_list is written as a typed list without them.
     */
    public static class RpDataBean implements Parcelable {

        public UserInfo from_user;
        public int grab_gold; // 实抢金币
        public RedEnvelopeInfoBean red_envelope_info;
        /**
         * Grabbers of this envelope, each entry carrying the gold taken and whether it was the
         * most.
         */
        public List<RpUserListBean> user_list;

        protected RpDataBean(Parcel in) {
            from_user = in.readParcelable(UserInfo.class.getClassLoader());
            grab_gold = in.readInt();
            red_envelope_info = in.readParcelable(RedEnvelopeInfoBean.class.getClassLoader());
            // createTypedArrayList rebuilds the list through RpUserListBean.CREATOR, so every
            // element must be an RpUserListBean; a null list written by writeTypedList comes back
            // as null rather than empty.
            user_list = in.createTypedArrayList(RpUserListBean.CREATOR);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(from_user, flags);
            dest.writeInt(grab_gold);
            dest.writeParcelable(red_envelope_info, flags);
            dest.writeTypedList(user_list);
        }

        public static final Creator<RpDataBean> CREATOR = new Creator<RpDataBean>() {
            @Override
            public RpDataBean createFromParcel(Parcel in) {
                return new RpDataBean(in);
            }

            @Override
            public RpDataBean[] newArray(int size) {
                return new RpDataBean[size];
            }
        };

        /**
         * One grabber's entry: the grabber as a UserModel, the gold taken, a creation time stored
         * as an int and the best flag.
         */
        public static class RpUserListBean implements Parcelable {
            public UserModel user_info;
            public int gold;
            public int create_time;
            public boolean best;     // 是否为抢到最多的
            protected RpUserListBean(Parcel in) {
                user_info = in.readParcelable(UserModel.class.getClassLoader());
                gold = in.readInt();
                create_time = in.readInt();
                // writeToParcel stores best as one byte, 1 or 0, and any non-zero byte reads back
                // as true.
                best = in.readByte() != 0;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeParcelable(user_info, flags);
                dest.writeInt(gold);
                dest.writeInt(create_time);
                dest.writeByte((byte) (best ? 1 : 0));
            }

            public static final Creator<RpUserListBean> CREATOR = new Creator<RpUserListBean>() {
                @Override
                public RpUserListBean createFromParcel(Parcel in) {
                    return new RpUserListBean(in);
                }

                @Override
                public RpUserListBean[] newArray(int size) {
                    return new RpUserListBean[size];
                }
            };
        }

        /**
         * Envelope counters held as five ints; writeToParcel and the Parcel constructor both use
         * the order already_receive_gold, already_receive_num, gold, num, red_id, so a change to
         * one order must also be made in the other.
         */
        public static class RedEnvelopeInfoBean implements Parcelable {
            public int already_receive_gold;
            public int already_receive_num;
            public int gold;
            public int num;
            public int red_id;

            protected RedEnvelopeInfoBean(Parcel in) {
                already_receive_gold = in.readInt();
                already_receive_num = in.readInt();
                gold = in.readInt();
                num = in.readInt();
                red_id = in.readInt();
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(already_receive_gold);
                dest.writeInt(already_receive_num);
                dest.writeInt(gold);
                dest.writeInt(num);
                dest.writeInt(red_id);
            }

            public static final Creator<RedEnvelopeInfoBean> CREATOR = new Creator<RedEnvelopeInfoBean>() {
                @Override
                public RedEnvelopeInfoBean createFromParcel(Parcel in) {
                    return new RedEnvelopeInfoBean(in);
                }

                @Override
                public RedEnvelopeInfoBean[] newArray(int size) {
                    return new RedEnvelopeInfoBean[size];
                }
            };
        }
    }
}
