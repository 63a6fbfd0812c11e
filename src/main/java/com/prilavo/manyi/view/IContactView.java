/*
 * View callbacks for the contacts screen: a contact list, the Boolean outcome of an upload, and
 * call-record entries.
 */
package com.prilavo.manyi.view;

import com.prilavo.manyi.data.info.ContactInfo;
import com.prilavo.manyi.data.response.NetCallRecoderEntity;

import java.util.List;

public interface IContactView extends BaseView {

  void showContactView(List<ContactInfo> contacts);
  void showUploadResult(Boolean result);
  void showCallRecoderView(List<NetCallRecoderEntity> callRecorders);
}
