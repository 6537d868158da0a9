/*
 * Abstract contract with no state or bodies; a concrete subclass must implement every method. All
 * members are named with single letters a through j. Most take an int first and return
 * RFIDResults; a few return int, String, TagData[] or nothing. Because so many share the name a,
 * Java picks the body from argument types at compile time alone. A new overload therefore cannot
 * differ from an existing one only by return type.
 */
package com.zebra.rfid.api3;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.logging.Level;

public abstract class l1 {
    /**
     * Returns int, while b(int) through j(int) with the same parameter return RFIDResults.
     */
    public abstract int a(int id);

    public abstract int a(int id, RFID_EVENT_TYPE evt);

    public abstract int a(int id, RFID_EVENT_TYPE evt, int level);

    public abstract int a(int id, short index, int power);

    public abstract int a(int id, short index, g1 global_criteria, int[] criteria_indexes);

    public abstract int a(int i, g1[] target_array, Antennas.SingulationControl singulation_control);

    public abstract int a(int i, q2[] query, int epc_len, boolean bBank, TagData[] saTagData);

    public abstract RFIDResults a(int i, int index);

    public abstract RFIDResults a(int i, int j, AttributeInfo attributeInfo);

    public abstract RFIDResults a(int i, Antennas.AntennaRfConfig antenna_config, Antennas.SingulationControl singulation_control, TagStorageSettings tag_settings, boolean bNermove, boolean bDelHandle, SetAttribute[] saSetAttr);

    /**
     * Many two-argument overloads take an int and a reference type, so a(i, null) is ambiguous and
     * will not compile without a cast.
     */
    public abstract RFIDResults a(int i, DYNAMIC_POWER_OPTIMIZATION dpo);

    public abstract RFIDResults a(int i, ENUM_TRIGGER_MODE e);

    /**
     * a(i, evt, null) resolves here, since the int third parameter of the sibling overload cannot
     * accept null.
     */
    public abstract RFIDResults a(int i, RFID_EVENT_TYPE evt, Object param);

    public abstract RFIDResults a(int i, ReaderCapabilities readercap);

    public abstract RFIDResults a(int i, RegionInfo regionInfo);

    public abstract RFIDResults a(int i, RegulatoryConfig regulatory_config);

    public abstract RFIDResults a(int i, SetAttribute setattr);

    public abstract RFIDResults a(int i, StartTrigger start_trigger_config);

    public abstract RFIDResults a(int i, StopTrigger stop_trigger_config);

    public abstract RFIDResults a(int i, TagAccess.Sequence.Operation access_operation);

    public abstract RFIDResults a(int i, TagData mTagData, int mingeneration, boolean filter);

    public abstract RFIDResults a(int i, TagStorageSettings root_tag_storage_settings);

    public abstract RFIDResults a(int i, i0 accessConfig, AccessFilter filter, TagData key_tag, AntennaInfo inventory_antenna_config);

    public abstract RFIDResults a(int i, i1 inventory_config, AntennaInfo inventory_antenna_config, TriggerInfo trigger_config);

    public abstract RFIDResults a(int i, t_2 event_list);

    public abstract RFIDResults a(int i, x operation_params);

    public abstract RFIDResults a(int i, String current_scope, int capacity);

    /**
     * Twelve parameters that end in three adjacent booleans. A swapped boolean still compiles, so
     * argument order must be checked by hand.
     */
    public abstract RFIDResults a(int i, String mMaxTagCount, q_2 start_tag_operation, AccessFilter accessFilter, AntennaInfo inventorytype, TriggerInfo mTimeoutInterval, TagData type, q2 epc_prefix_len, int epc_binary_len, boolean epc_binary_len_bits, boolean history_enabled, boolean weak_device);

    public abstract RFIDResults a(int i, String name, String custom_name, AntennaInfo antenna_info);

    /**
     * Declared as HashMap, so a value typed as plain Map must be converted before the call.
     */
    public abstract RFIDResults a(int i, HashMap<String, String> prop_list);

    public abstract RFIDResults a(int i, Level logger_level);

    /**
     * Passing an int literal for the short antenna id does not compile without a cast, because
     * invocation does not narrow constants.
     */
    public abstract RFIDResults a(int i, short antenna_id, Antennas.Config config, Antennas.AntennaRfConfig rf_config, Antennas.RFMode rf_mode);

    public abstract RFIDResults a(int i, short antenna_id, Antennas.SingulationControl singulation_control);

    public abstract RFIDResults a(int i, boolean state);

    /**
     * Three adjacent booleans, so their order is significant and unchecked.
     */
    public abstract RFIDResults a(int i, boolean start_on_connect, boolean bHandle, boolean start_on_disconnect);

    public abstract RFIDResults a(int i, DYNAMIC_POWER_OPTIMIZATION[] optimizations);

    public abstract RFIDResults a(int i, UNIQUE_TAG_REPORT_SETTING[] options);

    public abstract RFIDResults a(TagStorageSettings default_tag_storage_settings);

    public abstract RFIDResults a(g3 command);

    public abstract RFIDResults a(String name);

    /**
     * Raw ArrayList, so element types are not checked at compile time.
     */
    public abstract RFIDResults a(ArrayList list);

    public abstract String a(RFIDResults reason);

    public abstract void a();

    public abstract void a(String name, String value);

    /**
     * Same leading parameters as the five-argument int-returning overload above; only the
     * parameter list tells them apart.
     */
    public abstract TagData[] a(int i, q2[] query, int target_inventory_flags, boolean bNermove);

    /**
     * The only member that declares a checked exception, so callers must catch or rethrow
     * InterruptedException.
     */
    public abstract int b() throws InterruptedException;

    public abstract RFIDResults b(int i);

    public abstract RFIDResults b(int i, int type);

    public abstract RFIDResults b(int i, ReaderCapabilities readercap);

    public abstract RFIDResults b(int i, RegulatoryConfig regulatory_config);

    public abstract RFIDResults b(int i, StartTrigger start_trigger_config);

    public abstract RFIDResults b(int i, StopTrigger stop_trigger_config);

    /**
     * Same parameter list as the a, c and d versions; only the method name selects the body.
     */
    public abstract RFIDResults b(int i, i0 accessConfig, AccessFilter filter, TagData key_tag, AntennaInfo inventory_antenna_config);

    /**
     * Identical parameters to the a overload with antenna id and config; the name alone
     * distinguishes them.
     */
    public abstract RFIDResults b(int i, short antenna_id, Antennas.Config config, Antennas.AntennaRfConfig rf_config, Antennas.RFMode rf_mode);

    public abstract RFIDResults b(int i, short antenna_id, Antennas.SingulationControl singulation_control);

    public abstract RFIDResults b(String name);

    public abstract RFIDResults c(int i);

    public abstract RFIDResults c(int i, int page_number);

    public abstract RFIDResults c(int i, i0 accessConfig, AccessFilter filter, TagData key_tag, AntennaInfo inventory_antenna_config);

    public abstract RFIDResults d(int i);

    public abstract RFIDResults d(int i, int type);

    public abstract RFIDResults d(int i, i0 accessConfig, AccessFilter filter, TagData key_tag, AntennaInfo inventory_antenna_config);

    /**
     * e through j each take one int and return RFIDResults, matching b(int), c(int) and d(int).
     */
    public abstract RFIDResults e(int i);

    public abstract RFIDResults f(int i);

    public abstract RFIDResults g(int i);

    public abstract RFIDResults h(int i);

    public abstract RFIDResults i(int i);

    public abstract RFIDResults j(int i);
}
