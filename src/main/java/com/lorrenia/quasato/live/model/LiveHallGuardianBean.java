/*
 * Carries a list of guardian entries plus three counters between Android components through a
 * Parcel. Each class writes its fields in one fixed order and reads them back in that same order
 * in its protected Parcel constructor, which its CREATOR calls. The outer list uses
 * writeTypedList, so each entry goes through the nested class's own writeToParcel and CREATOR.
 */
package com.lorrenia.quasato.live.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.user.model.VerifiedInfoModel;

import java.util.ArrayList;
import java.util.List;

public class LiveHallGuardianBean implements Parcelable {
	public static final Creator<LiveHallGuardianBean> CREATOR = new Creator<LiveHallGuardianBean>() {
		@Override
		public LiveHallGuardianBean createFromParcel(Parcel parcel) {
			AppMethodBeat.i(103897);
			LiveHallGuardianBean liveHallGuardianBean = new LiveHallGuardianBean(parcel);
			AppMethodBeat.o(103897);
			return liveHallGuardianBean;
		}

		@Override
		public LiveHallGuardianBean[] newArray(int i) {
			return new LiveHallGuardianBean[i];
		}
	};
	/**
	 * Written with writeTypedList and read with createTypedArrayList, so a null list is recorded
	 * as null and reads back as null rather than as an empty list.
	 */
	public List<Angles> angels;
	public int current;
	public int discount;
	public int increment;

	public static class Angles implements Parcelable {
		public static final Creator<Angles> CREATOR = new Creator<Angles>() {
			@Override
			public Angles createFromParcel(Parcel parcel) {
				AppMethodBeat.i(103898);
				Angles angles = new Angles(parcel);
				AppMethodBeat.o(103898);
				return angles;
			}

			@Override
			public Angles[] newArray(int i) {
				return new Angles[i];
			}
		};
		public long duration;
		public String id;
		public boolean is_verified;
		public boolean is_vip;
		public String price;
		public String profile_image;
		public List<Integer> roles;
		public String stage_name;

		public VerifiedInfoModel verifiedInfo;

		@Override
		public int describeContents() {
			return 0;
		}

		public Angles() {
		}

		@Override
		public void writeToParcel(Parcel parcel, int i) {
			AppMethodBeat.i(103900);
			parcel.writeString(this.id);
			parcel.writeString(this.stage_name);
			parcel.writeString(this.profile_image);
			// Each boolean travels as one byte, 1 or 0, and the reader treats any non-zero byte as
			// true.
			parcel.writeByte(this.is_vip ? (byte) 1 : 0);
			parcel.writeByte(this.is_verified ? (byte) 1 : 0);
			// writeParcelable records the class name before the contents, so a null verifiedInfo
			// is allowed and reads back as null.
			parcel.writeParcelable(this.verifiedInfo, i);
			parcel.writeList(this.roles);
			parcel.writeString(this.price);
			parcel.writeLong(this.duration);
			AppMethodBeat.o(103900);
		}

		/**
		 * Reads must match writeToParcel field for field; adding a field to one side only shifts
		 * every later read and corrupts them.
		 */
		protected Angles(Parcel parcel) {
			AppMethodBeat.i(103907);
			this.id = parcel.readString();
			this.stage_name = parcel.readString();
			this.profile_image = parcel.readString();
			this.is_vip = parcel.readByte() != 0;
			this.is_verified = parcel.readByte() != 0;
			this.verifiedInfo = (VerifiedInfoModel) parcel.readParcelable(VerifiedInfoModel.class.getClassLoader());
			// readList only fills an existing list, so a fresh one is created first; roles is
			// non-null after reading, and a null written list comes back empty.
			this.roles = new ArrayList();
			parcel.readList(this.roles, Integer.class.getClassLoader());
			this.price = parcel.readString();
			this.duration = parcel.readLong();
			AppMethodBeat.o(103907);
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public LiveHallGuardianBean() {
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		AppMethodBeat.i(103903);
		parcel.writeTypedList(this.angels);
		// The ints go out as increment, current, discount rather than in declaration order, and
		// the Parcel constructor reads them in this same order.
		parcel.writeInt(this.increment);
		parcel.writeInt(this.current);
		parcel.writeInt(this.discount);
		AppMethodBeat.o(103903);
	}

	protected LiveHallGuardianBean(Parcel parcel) {
		AppMethodBeat.i(103909);
		this.angels = parcel.createTypedArrayList(Angles.CREATOR);
		this.increment = parcel.readInt();
		this.current = parcel.readInt();
		this.discount = parcel.readInt();
		AppMethodBeat.o(103909);
	}
}
