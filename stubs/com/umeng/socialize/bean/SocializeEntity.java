/*
 * Stand-in for umeng share's SocializeEntity: what a share or sign-out was about.
 */
package com.umeng.socialize.bean;

public class SocializeEntity {
}
