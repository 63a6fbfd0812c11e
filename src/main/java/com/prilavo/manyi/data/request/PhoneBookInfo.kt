package com.prilavo.manyi.data.request

import com.prilavo.manyi.data.info.ContactInfo

/**
 * 上传联系人: the device's contacts for user/phone_book.
 */
data class PhoneBookInfo(var token: String,
                         var contacts: List<ContactInfo>)
