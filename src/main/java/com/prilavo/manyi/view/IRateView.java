/*
 * View callback that receives the list of rate entries to show.
 */
package com.prilavo.manyi.view;

import java.util.List;

public interface IRateView extends BaseView {

  void showRates(List<RateEntity> resultInfos);
}
