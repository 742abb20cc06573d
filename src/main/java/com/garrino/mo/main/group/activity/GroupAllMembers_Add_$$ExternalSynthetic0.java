/*
 * Declares an empty public class in the group activity package, with no members.
 */
package com.garrino.mo.main.group.activity;

public class GroupAllMembers_Add_$$ExternalSynthetic0 {}
