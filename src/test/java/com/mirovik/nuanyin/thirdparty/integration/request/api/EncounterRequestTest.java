/*
 * Checks the maps EncounterRequest builds: isGetAll is "1" or "0" from the flag, a null last
 * encounter becomes "", and switch_on is "0" for false.
 */
package com.mirovik.nuanyin.thirdparty.integration.request.api;

import static org.junit.Assert.assertEquals;

import java.util.Map;

import org.junit.Test;

/** E1: the encounter list and meet switch parameters the server reads. */
public class EncounterRequestTest {

    @Test
    public void encounterAndSwitchParams() {
        Map<String, String> all = EncounterRequest.getOnlineMeetListMap(true, null);
        assertEquals("1", all.get("isGetAll"));
        assertEquals("", all.get("last_encounter"));
        assertEquals("0", EncounterRequest.getOnlineMeetListMap(false, "9").get("isGetAll"));
        assertEquals("0", EncounterRequest.getMeetSwitchMap(false).get("switch_on"));
    }
}
