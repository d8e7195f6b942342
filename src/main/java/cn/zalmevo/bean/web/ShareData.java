/*
 * Share content: title, description, image and link, plus a list of target strings.
 */
package cn.zalmevo.bean.web;

import java.util.ArrayList;

public class ShareData {
    public String title;
    public String desc;
    public ArrayList<String> toItems;
    public String imgUrl;
    public String link;
}
