/*
 * View callback that receives a list of group rate entries to display.
 */
package com.prilavo.manyi.view;

import com.prilavo.manyi.data.response.GroupRateEntity;

import java.util.List;

public interface IGroupRateView extends BaseView {

  void showGroupRate(List<GroupRateEntity> groupRates);
}
