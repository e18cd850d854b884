package com.android.bossien.gdtql.net.model;

/**
 * One page of finished deductions; the same shape as the transport list's page.
 */
public class GetFBftResModel extends GetBftResModel {
}
