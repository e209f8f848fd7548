/*
 * Page request whose auth_token is MyFunctions.md5 of a fixed prefix followed by page_number.
 */
package com.tt.meraschoolparent.Notification.Meratask;

import com.tt.meraschoolparent.Utils.MyFunctions;

public class PromotionalNotificationsRequest {

  int page_number;
  String auth_token;

  public PromotionalNotificationsRequest(int page_number) {
    this.page_number = page_number;

    auth_token = MyFunctions.md5("AUTH_SALT_PLACEHOLDER" + page_number);

  }


}
