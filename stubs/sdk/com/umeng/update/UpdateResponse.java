/*
 * Stand-in for Umeng update's UpdateResponse: the description of a newer version.
 */
package com.umeng.update;

public class UpdateResponse {
}
