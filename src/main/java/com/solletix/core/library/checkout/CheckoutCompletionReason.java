/*
 * A parcelable record of why a checkout ended: one Type paired with the account it ran under.
 * Parcel writing and reading must keep the same field order, account first and then the type's
 * ordinal. The three indicates methods sort the six types into success, failure and cancellation.
 * Each type falls into exactly one of the three groups. Equality and hashing use both fields, so
 * the same type under different accounts gives unequal reasons.
 */
package com.solletix.core.library.checkout;

import android.os.Parcel;
import android.os.Parcelable;

import com.solletix.core.models.accounts.Account;

import java.util.Objects;

public class CheckoutCompletionReason implements Parcelable {

  /**
   * Android uses this creator to rebuild reasons from a Parcel, and it delegates to the protected
   * Parcel constructor.
   */
  public static final Creator<CheckoutCompletionReason> CREATOR = new Creator<CheckoutCompletionReason>() {
    @Override
    public CheckoutCompletionReason createFromParcel(Parcel in) {
      return new CheckoutCompletionReason(in);
    }

    @Override
    public CheckoutCompletionReason[] newArray(int size) {
      return new CheckoutCompletionReason[size];
    }
  };
  public final Type type;
  public final Account.AccountId account;

  public CheckoutCompletionReason(Type type, Account.AccountId account) {
    this.type = type;
    this.account = account;
  }

  /**
   * Reads in the same order writeToParcel writes, account first and then type, so changing either
   * method alone breaks unparcelling.
   */
  protected CheckoutCompletionReason(Parcel in) {
    this.account = in.readParcelable(Account.AccountId.class.getClassLoader());
    // The type travels as its ordinal. A stored 3 maps back to FAILED through values()[3], and an
    // out-of-range int throws ArrayIndexOutOfBoundsException.
    this.type = Type.values()[in.readInt()];
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeParcelable(this.account, flags);
    dest.writeInt(this.type.ordinal());
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * EXTERNAL_PAYMENT counts as success together with COMPLETED_WITHOUT_PAYMENT and
   * PAYMENT_SUCCEEDED.
   */
  public boolean indicatesSuccess() {
    return this.type == Type.COMPLETED_WITHOUT_PAYMENT
        || this.type == Type.PAYMENT_SUCCEEDED
        || this.type == Type.EXTERNAL_PAYMENT;
  }

  public boolean indicatesFailure() {
    return this.type == Type.PAYMENT_FAILED
        || this.type == Type.FAILED;
  }

  public boolean indicatesCancellation() {
    return this.type == Type.CANCELLED;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    CheckoutCompletionReason that = (CheckoutCompletionReason) o;
    return this.type == that.type
        && Objects.equals(this.account, that.account);
  }

  @Override
  public int hashCode() {
    return Objects.hash(this.type, this.account);
  }

  /**
   * The declaration order is part of the parcel format, because writeToParcel stores ordinal().
   * Inserting or reordering constants changes what previously written ints decode to.
   */
  public enum Type {
    COMPLETED_WITHOUT_PAYMENT,
    PAYMENT_SUCCEEDED,
    PAYMENT_FAILED,
    FAILED,
    CANCELLED,
    EXTERNAL_PAYMENT;

    public String toStringRepresentation() {
      switch (this) {
        case COMPLETED_WITHOUT_PAYMENT:
          return "Completed Without Payment";
        case PAYMENT_SUCCEEDED:
          return "Payment Succeeded";
        case PAYMENT_FAILED:
          return "Payment Failed";
        case FAILED:
          return "Failed";
        case CANCELLED:
          return "Cancelled";
        case EXTERNAL_PAYMENT:
          return "External Payment App";
      }
      // Only reachable if a constant is added without a case. Every current constant returns
      // inside the switch.
      return "Unknown reasonType";
    }
  }
}
