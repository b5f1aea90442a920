/*
 * Declares an empty class with no fields, methods or constructors.
 */
package com.zaltatro.fanxing.modul.newuser.recommend;

public class RecommendConfig {

}
