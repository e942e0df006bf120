/*
 * Turns a LINE Pay return code into a Traditional Chinese message for display, and returns the
 * code itself when it is not listed.
 */
package app.pay;

public class PayResultMessages {

    /**
     * Compares the code against each known value in turn, so every lookup is a linear scan of the
     * chain; returnCode must not be null, since the first equals call would throw
     * NullPointerException.
     */
    public static String getResultMessage(String returnCode){
        // The empty start value is always replaced, because the final else also assigns for every
        // unmatched code.
        String returnMessage = "";
        if (returnCode.equals("0000")){
            // 0000 is the only code that yields the success text.
            returnMessage="成功";
        }else if(returnCode.equals("1101")){
            // Codes 1101 to 1106 describe problems with the buyer account, the merchant or the
            // request header.
            returnMessage="買家不是 LINE Pay 會員";
        }else if(returnCode.equals("1102")){
            returnMessage="買方被停止交易";
        }else if(returnCode.equals("1104")){
            returnMessage="找不到商家";
        }else if(returnCode.equals("1105")){
            returnMessage="此商家無法使用 LINE Pay";
        }else if(returnCode.equals("1106")){
            returnMessage="標頭資訊錯誤";
        }else if(returnCode.equals("1110")){
            // Codes 1110 to 1184 report payment and refund conditions such as unusable cards,
            // insufficient balance, existing payments and amounts that differ from the requested
            // one.
            returnMessage="無法使用的信用卡";
        }else if(returnCode.equals("1124")){
            returnMessage="金額錯誤 (scale)";
        }else if(returnCode.equals("1133")){
            returnMessage="非有效之條碼";
        }else if(returnCode.equals("1141")){
            returnMessage="付款帳戶狀態錯誤";
        }else if(returnCode.equals("1142")){
            returnMessage="餘額不足";
        }else if(returnCode.equals("1145")){
            returnMessage="正在進行付款";
        }else if(returnCode.equals("1150")){
            returnMessage="找不到交易記錄";
        }else if(returnCode.equals("1152")){
            returnMessage="已有既存付款";
        }else if(returnCode.equals("1153")){
            returnMessage="付款reserve時的金額與申請的金額不一致";
        }else if(returnCode.equals("1155")){
            returnMessage="交易編號不符合退款資格";
        }else if(returnCode.equals("1159")){
            returnMessage="無付款申請資訊";
        }else if(returnCode.equals("1163")){
            returnMessage="可退款日期已過無法退款";
        }else if(returnCode.equals("1164")){
            returnMessage="超過退款額度";
        }else if(returnCode.equals("1165")){
            returnMessage="交易已進行退款";
        }else if(returnCode.equals("1169")){
            returnMessage="付款confirm所需要資訊錯誤（在LINE Pay）";
        }else if(returnCode.equals("1170")){
            returnMessage="使用者帳戶的餘額有變動";
        }else if(returnCode.equals("1172")){
            returnMessage="已有同一訂單編號的交易履歷";
        }else if(returnCode.equals("1177")){
            // The 100 here is only part of the message text and is not checked by this method.
            returnMessage="超過允許擷取的交易數目 (100)";
        }else if(returnCode.equals("1178")){
            returnMessage="不支援的貨幣";
        }else if(returnCode.equals("1179")){
            returnMessage="無法處理狀態";
        }else if(returnCode.equals("1183")){
            returnMessage="付款金額必須大於 0";
        }else if(returnCode.equals("1184")){
            returnMessage="付款金額比付款申請時候的金額還大";
        }else if(returnCode.equals("1198")){
            returnMessage="正在處理請求…";
        }else if(returnCode.equals("1199")){
            returnMessage="內部請求錯誤";
        }else if(returnCode.equals("1264")){
            returnMessage="LINE Pay Money一卡通相關錯誤";
        }else if(returnCode.equals("1280")){
            // Codes 1280 to 1298 are credit card failures, from temporary errors through expiry,
            // limits, loss reports and blacklisting.
            returnMessage="信用卡付款時候發生了臨時錯誤";
        }else if(returnCode.equals("1281")){
            returnMessage="信用卡付款錯誤";
        }else if(returnCode.equals("1282")){
            returnMessage="信用卡授權錯誤";
        }else if(returnCode.equals("1283")){
            returnMessage="因疑似詐騙，拒絕付款";
        }else if(returnCode.equals("1284")){
            returnMessage="暫時無法以信用卡付款";
        }else if(returnCode.equals("1285")){
            returnMessage="信用卡資訊不完整";
        }else if(returnCode.equals("1286")){
            returnMessage="信用卡付款資訊不正確";
        }else if(returnCode.equals("1287")){
            returnMessage="信用卡已過期";
        }else if(returnCode.equals("1288")){
            returnMessage="信用卡的額度不足";
        }else if(returnCode.equals("1289")){
            returnMessage="超過信用卡付款金額上限";
        }else if(returnCode.equals("1290")){
            returnMessage="超過一次性付款的額度";
        }else if(returnCode.equals("1291")){
            returnMessage="此信用卡已被掛失";
        }else if(returnCode.equals("1292")){
            returnMessage="此信用卡已被停卡";
        }else if(returnCode.equals("1293")){
            returnMessage="信用卡驗證碼 (CVN) 無效";
        }else if(returnCode.equals("1294")){
            returnMessage="此信用卡已被列入黑名單";
        }else if(returnCode.equals("1295")){
            returnMessage="信用卡號無效";
        }else if(returnCode.equals("1296")){
            returnMessage="無效的金額";
        }else if(returnCode.equals("1298")){
            returnMessage="信用卡付款遭拒";
        }else if(returnCode.equals("1900")){
            // Codes 1900 to 1903 all map to the same retry-later text, so callers cannot tell them
            // apart from the message alone.
            returnMessage="暫時錯誤，請稍候再試。";
        }else if(returnCode.equals("1901")){
            returnMessage="暫時錯誤，請稍候再試。";
        }else if(returnCode.equals("1902")){
            returnMessage="暫時錯誤，請稍候再試。";
        }else if(returnCode.equals("1903")){
            returnMessage="暫時錯誤，請稍候再試。";
        }else if(returnCode.equals("1999")){
            returnMessage="嘗試呼叫的資訊與前一次的資訊不符。";
        }else if(returnCode.equals("2101")){
            // Codes 2101 to 2104 report bad parameters, malformed JSON or bad requests, and 9000
            // is a generic internal error.
            returnMessage="參數錯誤";
        }else if(returnCode.equals("2102")){
            returnMessage="JSON 資料格式錯誤";
        }else if(returnCode.equals("2103")){
            returnMessage="錯誤請求。請確認 returnMesage。";
        }else if(returnCode.equals("2104")){
            returnMessage="錯誤請求。請確認 returnMesage。";
        }else if(returnCode.equals("9000")){
            returnMessage="內部錯誤";
        }else {
            // Unlisted codes come back unchanged, e.g. 1234 returns the string 1234, because
            // concatenating with the empty string yields the same text.
            returnMessage=""+returnCode;
        }
        return returnMessage;
    }
}
