/*
 * Data holder that Gson fills from JSON, with each annotation naming the JSON key its field reads.
 */
package com.prilavo.manyi.view;

import com.google.gson.annotations.SerializedName;

public class RateEntity {
  @SerializedName("code")
  public String code;

  @SerializedName("image_url")
  public String image_url;

  /**
   * A key absent from the JSON leaves its field at the Java default: null, 0 or 0.0.
   */
  @SerializedName("id")
  public int id;

  @SerializedName("update_time")
  public String update_time;

  @SerializedName("rate")
  public float rate;

  @SerializedName("currency_name")
  public String currency_name;
}
