/*
 * Narrows the base request so its station list holds StationGsm entries.
 */
package com.valdanix.staff.data.dto.lbs.req;

public class StationWifiGsm extends StationWifiBase<StationGsm> {

}
