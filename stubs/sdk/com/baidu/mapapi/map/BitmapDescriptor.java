/*
 * Stand-in for the Baidu map SDK's BitmapDescriptor: the image of a marker, which no renderer
 * here draws.
 */
package com.baidu.mapapi.map;

public class BitmapDescriptor {
}
