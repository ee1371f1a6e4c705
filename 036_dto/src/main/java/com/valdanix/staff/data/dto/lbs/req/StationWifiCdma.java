/*
 * Narrows the base request so its station list holds StationCdma entries.
 */
package com.valdanix.staff.data.dto.lbs.req;

public class StationWifiCdma extends StationWifiBase<StationCdma> {

}
