/*
 * Parcelable model of income settings: an isOpen status code plus an optional IncomeData.
 * writeToParcel writes isOpen, then a presence byte, then the data fields, and the Parcel
 * constructors read them back in exactly that order. Any new field must therefore be written and
 * read at the same position.
 */
package com.lorrenia.quasato.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class IncomeConfigBean implements Parcelable {


  /**
   * isOpen : 0 关闭，1 正常
   */

  private int isOpen;
  public IncomeData data;

  public static final int INCOME_CLOSED = 0;
  public static final int INCOME_NORMAL = 1;

  /**
   * True only for 1; 0 and any other code give false.
   */
  public boolean isNormal() {
    return isOpen == INCOME_NORMAL;
  }


  public class IncomeData implements Parcelable {

    public float userMoney;
    public String userMoneyStr;
    public String financeUrl;
    public boolean haveRedPacket;

    public IncomeData() {
    }

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      dest.writeFloat(this.userMoney);
      dest.writeString(this.userMoneyStr);
      dest.writeString(this.financeUrl);
      // The boolean is written as one byte, 1 or 0, and the reader treats any non-zero byte as
      // true.
      dest.writeByte(this.haveRedPacket ? (byte) 1 : (byte) 0);
    }

    protected IncomeData(Parcel in) {
      this.userMoney = in.readFloat();
      this.userMoneyStr = in.readString();
      this.financeUrl = in.readString();
      this.haveRedPacket = in.readByte() != 0;
    }

    public final Creator<IncomeData> CREATOR = new Creator<IncomeData>() {
      @Override
      public IncomeData createFromParcel(Parcel source) {
        return new IncomeData(source);
      }

      @Override
      public IncomeData[] newArray(int size) {
        return new IncomeData[size];
      }
    };
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(this.isOpen);
    // The presence byte lets a null data survive the round trip: 0 means no data follows, and the
    // reading side then leaves data null.
    dest.writeByte(this.data != null ? (byte) 1 : (byte) 0);
    if (this.data != null) {
      this.data.writeToParcel(dest, flags);
    }
  }

  protected IncomeConfigBean(Parcel in) {
    this.isOpen = in.readInt();
    // Reads the nested fields only when the marker is non-zero, mirroring the write side so the
    // following bytes line up.
    if (in.readByte() != 0) {
      this.data = new IncomeData(in);
    }
  }

  public static final Creator<IncomeConfigBean> CREATOR = new Creator<IncomeConfigBean>() {
    @Override
    public IncomeConfigBean createFromParcel(Parcel source) {
      return new IncomeConfigBean(source);
    }

    @Override
    public IncomeConfigBean[] newArray(int size) {
      return new IncomeConfigBean[size];
    }
  };
}
