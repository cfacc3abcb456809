/*
 * Plain holder of a user's id, name, express, phone number and header strings, each null until
 * assigned.
 */
package com.velnenix.my.info;

public class UserInfo
{
	public String id = null;
	
	public String name = null;
	
	public String express = null;
	
	public String phoneNo = null;
	
	public String header = null;
}
