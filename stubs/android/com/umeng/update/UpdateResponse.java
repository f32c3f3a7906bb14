/*
 * Stand-in for the UMeng update service (see UmengUpdateAgent): the newer version a check found.
 * The stand-in never finds one.
 */
package com.umeng.update;

public class UpdateResponse {
}
