// Stand-in for the Baidu statistics SDK's send strategies: only the one MainActivity names.
package com.baidu.mobstat;

public enum SendStrategyEnum {
	APP_START
}
