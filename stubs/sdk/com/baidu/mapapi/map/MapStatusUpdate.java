/*
 * Stand-in for the Baidu map SDK's MapStatusUpdate: a change of the map's status, which no
 * renderer here applies.
 */
package com.baidu.mapapi.map;

public class MapStatusUpdate {
}
