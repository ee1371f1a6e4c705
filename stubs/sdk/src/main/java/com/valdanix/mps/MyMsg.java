// Stand-in for the maker's MPS message (its SDK is not in this repository): a device message published through MPS.
package com.valdanix.mps;

import com.valdanix.das.msg.DeviceMsg;

public class MyMsg extends DeviceMsg {
}
