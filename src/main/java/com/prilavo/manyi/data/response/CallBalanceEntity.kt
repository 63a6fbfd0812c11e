package com.prilavo.manyi.data.response

/**
 * user/call_balance carries its answer in ResponseData.status; no data field is read.
 */
class CallBalanceEntity
