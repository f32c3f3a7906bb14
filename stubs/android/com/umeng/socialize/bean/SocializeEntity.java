/*
 * Stand-in for the UMeng social SDK (see UMServiceFactory): what a share posted.
 */
package com.umeng.socialize.bean;

public class SocializeEntity {

    public final String content;

    public SocializeEntity(String content) {
        this.content = content;
    }
}
