/*
 * Builds 25-byte device command frames from a pair of int codes. The caller passes a group code
 * and a command code. getDifBaseCommandFollowType copies the shared template and sets the group
 * byte at index 2. getCommandContent or getCommandContentKJ510F then writes the command's value
 * bytes and the byte at index 24. For the fixed-value cases, index 24 equals the low 8 bits of the
 * sum of indices 0 to 23, so this holds only when the group and command are passed as a matching
 * pair; the threshold-setting cases instead copy bytes from static fields of two fragment classes,
 * which must already be filled when the call is made.
 */
package suport.command;

import galbetia.lingwei.fragment.deviceDetail.air.Device_Air_DetailFragment;
import galbetia.lingwei.fragment.deviceDetail.air.Device_Air_Detail_KJ510F_Fragment;

import java.util.Arrays;

/**
 * Holds only static members, so it is used without instances. The command codes are matched by the
 * switches and never written into a frame as they are. For example, COMMAND_TIME_EIGHT is 0x74 but
 * puts 0x09 in the frame, so the bytes sent depend on the case bodies and not on the constant
 * values. Every command code appears as a case label in the same switch, which forces all of them
 * to be distinct. The group codes 1 to 9 form a separate range that only
 * getDifBaseCommandFollowType reads.
 */
public class CommandFactory {

    /**
     * 时间控制，停止指令
     */
    public static final int COMMAND_TIME_STOP =0X70;
    /**
     * 时间控制，1小时指令
     */
    public static final int COMMAND_TIME_ONE =0X71;
    /**
     * 时间控制，2小时指令
     */
    public static final int COMMAND_TIME_TWO =0X72;
    /**
     * 时间控制，3小时指令
     */
    public static final int COMMAND_TIME_THREE =0X75;
    /**
     * 时间控制，4小时指令
     */
    public static final int COMMAND_TIME_FOUR =0X73;
    /**
     * 时间控制，5小时指令
     */
    public static final int COMMAND_TIME_FIVE =0X76;
    /**
     * 时间控制，6小时指令
     */
    public static final int COMMAND_TIME_SIX =0X77;
    /**
     * 时间控制，7小时指令
     */
    public static final int COMMAND_TIME_SEVEN =0X78;
    /**
     * 时间控制，8小时指令
     */
    public static final int COMMAND_TIME_EIGHT =0X74;
    /**
     * 时间控制，9小时指令
     */
    public static final int COMMAND_TIME_NINE =0X79;
    /**
     * 时间控制，10小时指令
     */
    public static final int COMMAND_TIME_TEN =0X7a;

    /**
     * 时间控制，11小时指令
     */
    public static final int COMMAND_TIME_ELEVEN =0X7b;

    /**
     * 时间控制，12小时指令
     */
    public static final int COMMAND_TIME_TWELVE =0X7c;

    /**
     * 时间控制，13小时指令
     */
    public static final int COMMAND_TIME_THIRTEEN =0X7d;
    /**
     * 时间控制，14小时指令
     */
    public static final int COMMAND_TIME_FOURTEEN =0X7e;

    /**
     * 时间控制，15小时指令
     */
    public static final int COMMAND_TIME_FIFTEEN =0X7f;

    /**
     * 时间控制，16小时指令
     */
    public static final int COMMAND_TIME_SIXTEEN =0XA0;

    /**
     * 时间控制，17小时指令
     */
    public static final int COMMAND_TIME_SEVETEEN =0XA1;

    /**
     * 时间控制，18小时指令
     */
    public static final int COMMAND_TIME_EIGHTEEN =0XA2;

    /**
     * 时间控制，19小时指令
     */
    public static final int COMMAND_TIME_NINETEEN =0XA3;
    /**
     * 时间控制，20小时指令
     */
    public static final int COMMAND_TIME_TWENTY =0XA4;

    /**
     * 时间控制，21小时指令
     */
    public static final int COMMAND_TIME_TWENTY_ONE =0XA5;

    /**
     * 时间控制，22小时指令
     */
    public static final int COMMAND_TIME_TWENTY_TWO =0XA6;

    /**
     * 时间控制，23小时指令
     */
    public static final int COMMAND_TIME_TWENTY_THREE =0XA7;
    /**
     * 时间控制，24小时指令
     */
    public static final int COMMAND_TIME_TWENTY_FOUR =0XA8;


    /**
     * 开关机指令,关
     */
    public static final int COMMAND_SWITCH_CLOSE = 0X30;
    /**
     * 开关机指令，开
     */
    public static final int COMMAND_SWITCH_OPEN = 0X31;
    /**
     * 风速指令，自动风
     */
    public static final int COMMAND_WIND_SPEED_AUTO = 0X55;
    /**
     * 风速指令，高风
     */
    public static final int COMMAND_WIND_SPEED_HIGH = 0X54;
    /**
     * 风速指令，3档
     */
    public static final int COMMAND_WIND_SPEED_THREE = 0X53;
    /**
     * 风速指令，2档
     */
    public static final int COMMAND_WIND_SPEED_TWO = 0X52;
    /**
     * 风速指令，1档
     */
    public static final int COMMAND_WIND_SPEED_ONE = 0X51;
    /**
     * 风速指令，睡眠风
     */
    public static final int COMMAND_WIND_SPEED_SLEEP = 0X50;
    /**
     * 风速指令，手动风
     */
    public static final int COMMAND_WIND_SPEED_EAA_HADN = 0X44;
    /**
     * 风速指令，KJ450自动
     */
    public static final int COMMAND_WIND_SPEED_KJ450_AUTO = 0X57;
    /**
     * 风速指令，KJ450 5档风
     */
    public static final int COMMAND_WIND_SPEED_KJ450_FIVE = 0X56;


    /**
     * 风速指令，KJ450F自动
     */
    public static final int COMMAND_WIND_SPEED_KJ450F_AUTO = 0X41;
    /**
     * 风速指令，KJ450F睡眠
     */
    public static final int COMMAND_WIND_SPEED_KJ450F_SLEEP = 0X42;
    /**
     * 风速指令，KJ450F手动
     */
    public static final int COMMAND_WIND_SPEED_KJ450F_HADN= 0X43;


    /**
     * 阈值指令，阈值开机
     */
    public static final int COMMAND_THRESHOLD_SWITCH_OPEN = 0X32;
    /**
     * 阈值指令，阈值关机
     */
    public static final int COMMAND_THRESHOLD_SWITCH_CLOSE = 0X33;
    /**
     * 阈值指令，阈值设置
     */
    public static final int COMMAND_THRESHOLD_SWITCH_SETTING = 0X34;
    /**
     * 阈值指令，阈值保护灯开
     */
    public static final int COMMAND_THRESHOLD_SWITCH_SETTING_KJ510F_ON = 0X23;
    /**
     * 阈值指令，阈值保护灯关
     */
    public static final int COMMAND_THRESHOLD_SWITCH_SETTING_KJ510F_OFF = 0X22;


    /**
     * 湿度指令，湿度不设置
     */
    public static final int COMMAND_HUMI_NOSET = 0XB0;

    /**
     * 湿度指令，40%
     */
    public static final int COMMAND_HUMI_40 = 0XB1;

    /**
     * 湿度指令，45%
     */
    public static final int COMMAND_HUMI_45 = 0XB2;

    /**
     * 湿度指令，50%
     */
    public static final int COMMAND_HUMI_50 = 0XB3;

    /**
     * 湿度指令，55%
     */
    public static final int COMMAND_HUMI_55 = 0XB4;

    /**
     * 湿度指令，60%
     */
    public static final int COMMAND_HUMI_60 = 0XB5;


    /**
     * 离子指令，关
     */
    public static final int COMMAND_ION_CLOSE = 0x80;

    /**
     * 离子指令，开
     */
    public static final int COMMAND_ION_OPEN = 0X81;


    /**
     * 灯光指令，关
     */
    public static final int COMMAND_CHILD_CLOSE_LIGHT = 0x65;

    /**
     * 灯光指令，开
     */
    public static final int COMMAND_CHILD_OPEN_LIGHT = 0X64;

    /**
     * 儿童锁指令，关
     */
    public static final int COMMAND_CHILD_CLOSE = 0x60;

    /**
     * 儿童锁指令，开
     */
    public static final int COMMAND_CHILD_OPEN = 0X61;

    /**
     * 儿童锁指令，6507开
     */
    public static final int COMMAND_CHILD_OPEN_6507 = 0X62;

    /**
     * 儿童锁指令，6507关
     */
    public static final int COMMAND_CHILD_CLOSE_6507 = 0X63;


    /**
     * 睡眠定时指令 0，关
     */
    public static final int COMMAND_SLEEP_CLOSE = 0x90;

    /**
     * 睡眠定时指令 0，开
     */
    public static final int COMMAND_SLEEP_OPEN = 0X91;


    /**
     * 睡眠温度补偿指令,开
     */
    public static final int COMMAND_SLEEP_CF_OPEN = 0X92;
    /**
     * 睡眠温度补偿指令,关
     */
    public static final int COMMAND_SLEEP_CF_CLOSE = 0X93;

    /**
     * 定时指令，指示
     */
    public static final int COMMAND_TYPE_TIME = 3;


    /**
     * 开关机指令，指示
     */
    public static final int COMMAND_TYPE_SWITCH = 1;


    /**
     * 风速指令，指示
     */
    public static final int COMMAND_TYPE_WIND_SPEED = 2;


    /**
     * 儿童锁指示
     * */
    public static final int COMMAND_TYPE_CHILD_LOCK = 4;

    /**
     * 离子指令，指示
     * */
    public static final int COMMAND_TYPE_IONS = 5;


    /**
     * 6507睡眠指示
     * */
    public static final int COMMAND_TYPE_SLEEP = 6;

    /**
     * 6507模式指示
     * */
    public static final int COMMAND_TYPE_MODE = 7;

    /**
     * 6507灯光指示
     * */
    public static final int COMMAND_TYPE_LIGHT = 8;

    /**
     * 6507湿度指示
     * */
    public static final int COMMAND_TYPE_HUMI = 9;



    /**
     * Template for every frame: 25 bytes, with index 0 fixed at 0x42 and all others zero. It is
     * only read through Arrays.copyOf, so its zeros are the value of every field a command does
     * not set. A nonzero byte added here would also shift every fixed index-24 value below, since
     * each of them is 0x42 plus the bytes a case writes.
     */
    private static byte[] baseCommand = new byte[]{0x42, 0x00, 0x00, 0x00, 0x00, 0x00
            , 0x00, 0x00, 0x00, 0x00, 00, 0x00, 0x00, 0x00
            , 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};

    /**
     * 根据不同的操作指示 获取基本指令
     *
     * @param followType 操作指示
     */
    private static byte[] getDifBaseCommandFollowType(int followType) {

        // Copying first makes the writes below land in a fresh array. Writing into baseCommand
        // itself would carry one command's bytes into every frame built afterwards.
        byte[] differentCommand = Arrays.copyOf(baseCommand, baseCommand.length);

        // Only the switch group (0x03) and the wind-speed group (0x05) put a nonzero value at
        // index 2. The other seven groups, and any followType not listed, leave the template's
        // 0x00, so for them index 24 works out to just 0x42 plus the command bytes.
        switch (followType) {
            case COMMAND_TYPE_SWITCH:
                differentCommand[2] = 0x03;
                break;
            case COMMAND_TYPE_WIND_SPEED:
                differentCommand[2] = 0x05;
                break;
            case COMMAND_TYPE_TIME:
                differentCommand[2] = 0x00;
                break;
            case COMMAND_TYPE_CHILD_LOCK:
                differentCommand[2] = 0x00;
                break;
            case COMMAND_TYPE_IONS:
                differentCommand[2] = 0x00;
                break;

            case COMMAND_TYPE_SLEEP:
                differentCommand[2] = 0x00;
                break;
            case COMMAND_TYPE_MODE:
                differentCommand[2] = 0x00;
                break;
            case COMMAND_TYPE_LIGHT:
                differentCommand[2] = 0x00;
                break;
            case COMMAND_TYPE_HUMI:
                differentCommand[2] = 0x00;
                break;
        }

        // The returned copy belongs to the caller, which fills in the command bytes next.
        return differentCommand;
    }

    /**
     * 根据操作指示和具体指令生成完整指令
     *
     * @param followType 操作指示
     * @param command    具体指令
     */
    public static byte[] getCommandContent(int followType, int command) {

        // The group byte is set before the command bytes, and each fixed index-24 value assumes
        // one particular group. Switch codes expect 0x03, codes written at index 5 expect 0x05,
        // and every other fixed case expects 0x00. A mismatched pair still returns a frame, but
        // its index-24 byte no longer equals the sum of the other bytes.
        byte[] differentCommand = getDifBaseCommandFollowType(followType);

        // Each case writes one or two value bytes and then index 24. A command value not listed
        // here, including the two KJ510F threshold-light codes, leaves the copy with only index 0
        // and the group byte set, and index 24 stays zero.
        switch (command) {

            // Worked example: a switch group with COMMAND_SWITCH_CLOSE gives index 2 = 0x03 and
            // index 3 = 0x30, so index 24 = 0x42 + 0x03 + 0x30 = 0x75.
            case COMMAND_SWITCH_CLOSE:

                differentCommand[3] = (byte) 0x30;
                differentCommand[24] = (byte) 0x75;

                break;
            // Opening differs from closing only at index 3, so index 24 is one higher: 0x42 + 0x03
            // + 0x31 = 0x76.
            case COMMAND_SWITCH_OPEN:
                differentCommand[3] = (byte) 0x31;
                differentCommand[24] = (byte) 0x76;
                break;
            // The wind levels write index 5. With the 0x05 group byte, index 24 is 0x47 plus index
            // 5: sleep 0x50 gives 0x97, and each level up adds one, up to 0x9C.
            case COMMAND_WIND_SPEED_SLEEP:
                differentCommand[5] = (byte) 0x50;
                differentCommand[24] = (byte) 0X97;
                break;
            case COMMAND_WIND_SPEED_ONE:
                differentCommand[5] = (byte) 0x51;
                differentCommand[24] = (byte) 0X98;
                break;
            case COMMAND_WIND_SPEED_TWO:
                differentCommand[5] = (byte) 0x52;
                differentCommand[24] = (byte) 0X99;

                break;
            case COMMAND_WIND_SPEED_THREE:
                differentCommand[5] = (byte) 0x53;
                differentCommand[24] = (byte) 0X9A;
                break;
            case COMMAND_WIND_SPEED_HIGH:
                differentCommand[5] = (byte) 0x54;
                differentCommand[24] = (byte) 0X9B;

                break;
            case COMMAND_WIND_SPEED_AUTO:
                differentCommand[5] = (byte) 0x55;
                differentCommand[24] = (byte) 0X9C;
                break;
            //KJ450自动风
            case COMMAND_WIND_SPEED_KJ450_AUTO:
                differentCommand[5] = (byte) 0x56;
                differentCommand[24] = (byte) 0X9D;
                break;
            //KJ450五档风
            case COMMAND_WIND_SPEED_KJ450_FIVE:
                differentCommand[5] = (byte) 0x55;
                differentCommand[24] = (byte) 0X9C;
                break;

            // This code and the three KJ450F codes write index 4 instead of index 5, and their
            // index-24 values assume a zero group byte: 0x42 + 0x44 = 0x86, and 0x42 + 0x41 = 0x83
            // for the automatic case.
            case COMMAND_WIND_SPEED_EAA_HADN:
                differentCommand[4] = (byte) 0x44;
                differentCommand[24] = (byte) 0x86;
                break;

            case COMMAND_WIND_SPEED_KJ450F_SLEEP:
                differentCommand[4] = (byte) 0x42;
                differentCommand[24] = (byte) 0x84;
                break;

            case COMMAND_WIND_SPEED_KJ450F_AUTO:
                differentCommand[4] = (byte) 0x41;
                differentCommand[24] = (byte) 0x83;
                break;

            case COMMAND_WIND_SPEED_KJ450F_HADN:
                differentCommand[4] = (byte) 0x43;
                differentCommand[24] = (byte) 0x85;
                break;

            // Threshold on and off both write indices 9 and 10: 0x42 + 0x0b + 0x33 = 0x80 for on,
            // and 0x42 + 0x01 + 0x01 = 0x44 for off, each with a zero group byte.
            case COMMAND_THRESHOLD_SWITCH_OPEN:
                differentCommand[9] = (byte) 0x0b;
                differentCommand[10] = (byte) 0x33;
                differentCommand[24] = (byte) 0x80;
                break;
            case COMMAND_THRESHOLD_SWITCH_CLOSE:
                differentCommand[9] = (byte) 0x01;
                differentCommand[10] = (byte) 0x01;
                differentCommand[24] = (byte) 0x44;
                break;
            // Indices 9, 10 and 24 all come from static fields of Device_Air_DetailFragment, so no
            // value is worked out here. Whatever those fields hold at the moment of the call is
            // what the frame carries, so they have to be set first.
            case COMMAND_THRESHOLD_SWITCH_SETTING:
                differentCommand[9] = Device_Air_DetailFragment.eaa_command2;
                differentCommand[10] = Device_Air_DetailFragment.eaa_command1;
                differentCommand[24] = Device_Air_DetailFragment.eaa_command24;
                break;


            // Ion, sleep and sleep-compensation codes share the 0x30 off / 0x31 on values and
            // therefore the same index-24 bytes, 0x42 + 0x30 = 0x72 and 0x42 + 0x31 = 0x73. Ion
            // and sleep compensation both write index 8, so COMMAND_ION_OPEN and
            // COMMAND_SLEEP_CF_OPEN build identical frames for the same group.
            case COMMAND_ION_CLOSE:
                differentCommand[8] = (byte) 0x30;
                differentCommand[24] = (byte) 0x72;
                break;
            case COMMAND_ION_OPEN:
                differentCommand[8] = (byte) 0x31;
                differentCommand[24] = (byte) 0x73;
                break;
            // Sleep writes index 4, the same byte the index-4 wind codes above use. The index-24
            // value stays 0x72 or 0x73 because only the 0x30/0x31 value enters the sum.
            case COMMAND_SLEEP_CLOSE:
                differentCommand[4] = (byte) 0x30;
                differentCommand[24] = (byte) 0x72;
                break;
            case COMMAND_SLEEP_OPEN:
                differentCommand[4] = (byte) 0x31;
                differentCommand[24] = (byte) 0x73;
                break;

            // Index 14 is written only by the 6507 child-lock codes. The plain child-lock codes
            // below use index 6 instead, and that byte is also used by the humidity codes.
            case COMMAND_CHILD_OPEN_6507:
                differentCommand[14] = (byte) 0x31;
                differentCommand[24] = (byte) 0x73;
                break;
            case COMMAND_CHILD_CLOSE_6507:
                differentCommand[14] = (byte) 0x30;
                differentCommand[24] = (byte) 0x72;
                break;


            // Child lock on puts 0x31 at index 6, so index 24 is 0x42 + 0x31 = 0x73, the same
            // value the ion and light cases produce.
            case COMMAND_CHILD_OPEN:
                differentCommand[6] = (byte) 0x31;
                differentCommand[24] = (byte) 0x73;
                break;
            case COMMAND_CHILD_CLOSE:
                differentCommand[6] = (byte) 0x30;
                differentCommand[24] = (byte) 0x72;
                break;

            // The light codes write index 10, the same byte the threshold cases fill.
            case COMMAND_CHILD_OPEN_LIGHT:
                differentCommand[10] = (byte) 0x31;
                differentCommand[24] = (byte) 0x73;
                break;
            case COMMAND_CHILD_CLOSE_LIGHT:
                differentCommand[10] = (byte) 0x30;
                differentCommand[24] = (byte) 0x72;
                break;
            // The time codes write the hour count plus one at index 7, with stop as 0x01. One hour
            // is 0x02, ten hours 0x0b, and index 24 is 0x42 plus that byte, for example 0x42 +
            // 0x02 = 0x44. The cases are not in constant order, because the constants themselves
            // are not in hour order (four hours is 0x73, three hours is 0x75).
            case COMMAND_TIME_ONE:
                differentCommand[7] = (byte) 0x02;
                differentCommand[24] = (byte) 0x44;
                break;
            case COMMAND_TIME_TWO:
                differentCommand[7] = (byte) 0x03;
                differentCommand[24] = (byte) 0x45;
                break;
            case COMMAND_TIME_THREE:
                differentCommand[7] = (byte) 0x04;
                differentCommand[24] = (byte) 0x46;
                break;
            // Stop uses the lowest value at index 7, 0x01, so its index-24 byte is 0x42 + 0x01 =
            // 0x43.
            case COMMAND_TIME_STOP:
                differentCommand[7] = (byte) 0x01;
                differentCommand[24] = (byte) 0x43;
                break;
            case COMMAND_TIME_SIX:
                differentCommand[7] = (byte) 0x07;
                differentCommand[24] = (byte) 0x49;
                break;
            case COMMAND_TIME_SEVEN:
                differentCommand[7] = (byte) 0x08;
                differentCommand[24] = (byte) 0x4a;
                break;
            case COMMAND_TIME_EIGHT:
                differentCommand[7] = (byte) 0x09;
                differentCommand[24] = (byte) 0x4b;
                break;
            case COMMAND_TIME_NINE:
                differentCommand[7] = (byte) 0x0a;
                differentCommand[24] = (byte) 0x4c;
                break;
            case COMMAND_TIME_TEN:
                differentCommand[7] = (byte) 0x0b;
                differentCommand[24] = (byte) 0x4d;
                break;
            case COMMAND_TIME_ELEVEN:
                differentCommand[7] = (byte) 0x0c;
                differentCommand[24] = (byte) 0x4e;
                break;
            case COMMAND_TIME_TWELVE:
                differentCommand[7] = (byte) 0x0d;
                differentCommand[24] = (byte) 0x4f;
                break;

            case COMMAND_TIME_THIRTEEN:
                differentCommand[7] = (byte) 0x0e;
                differentCommand[24] = (byte) 0x50;
                break;

            case COMMAND_TIME_FOURTEEN:
                differentCommand[7] = (byte) 0x0f;
                differentCommand[24] = (byte) 0x51;
                break;
            case COMMAND_TIME_FIFTEEN:
                differentCommand[7] = (byte) 0x10;
                differentCommand[24] = (byte) 0x52;
                break;

            case COMMAND_TIME_FOUR:
                differentCommand[7] = (byte) 0x05;
                differentCommand[24] = (byte) 0x47;
                break;
            case COMMAND_TIME_FIVE:
                differentCommand[7] = (byte) 0x06;
                differentCommand[24] = (byte) 0x48;
                break;

            // Humidity writes index 6: 0x01 for no setting, then 0x02 to 0x06 for 40% to 60% in 5%
            // steps. Index 24 is 0x42 plus index 6, so 50% gives 0x04 and 0x46.
            case COMMAND_HUMI_40:
                differentCommand[6] = (byte) 0x02;
                differentCommand[24] = (byte) 0x44;
                break;
            case COMMAND_HUMI_45:
                differentCommand[6] = (byte) 0x03;
                differentCommand[24] = (byte) 0x45;
                break;
            case COMMAND_HUMI_50:
                differentCommand[6] = (byte) 0x04;
                differentCommand[24] = (byte) 0X46;
                break;
            case COMMAND_HUMI_55:
                differentCommand[6] = (byte) 0x05;
                differentCommand[24] = (byte) 0X47;
                break;
            case COMMAND_HUMI_60:
                differentCommand[6] = (byte) 0x06;
                differentCommand[24] = (byte) 0X48;
                break;
            case COMMAND_HUMI_NOSET:
                differentCommand[6] = (byte) 0x01;
                differentCommand[24] = (byte) 0X43;
                break;
            // Sleep compensation writes index 8, as the ion codes do, with the same 0x72/0x73
            // result at index 24.
            case COMMAND_SLEEP_CF_OPEN:
                differentCommand[8] = (byte) 0x31;
                differentCommand[24] = (byte) 0x73;
                break;

            case COMMAND_SLEEP_CF_CLOSE:
                differentCommand[8] = (byte) 0x30;
                differentCommand[24] = (byte) 0x72;
                break;
            // Hours 16 to 24 keep the hours-plus-one rule from 0x11 to 0x19, for example 24 hours
            // gives 0x19 and 0x42 + 0x19 = 0x5b. Their codes start a new block at 0xA0, after
            // fifteen hours at 0x7f.
            case COMMAND_TIME_SIXTEEN:
                differentCommand[7] = (byte) 0x11;
                differentCommand[24] = (byte) 0x53;
                break;
            case COMMAND_TIME_SEVETEEN:
                differentCommand[7] = (byte) 0x12;
                differentCommand[24] = (byte) 0x54;
                break;
            case COMMAND_TIME_EIGHTEEN:
                differentCommand[7] = (byte) 0x13;
                differentCommand[24] = (byte) 0x55;
                break;
            case COMMAND_TIME_NINETEEN:
                differentCommand[7] = (byte) 0x14;
                differentCommand[24] = (byte) 0x56;
                break;
            case COMMAND_TIME_TWENTY:
                differentCommand[7] = (byte) 0x15;
                differentCommand[24] = (byte) 0x57;
                break;
            case COMMAND_TIME_TWENTY_ONE:
                differentCommand[7] = (byte) 0x16;
                differentCommand[24] = (byte) 0x58;
                break;
            case COMMAND_TIME_TWENTY_TWO:
                differentCommand[7] = (byte) 0x17;
                differentCommand[24] = (byte) 0x59;
                break;
            case COMMAND_TIME_TWENTY_THREE:
                differentCommand[7] = (byte) 0x18;
                differentCommand[24] = (byte) 0x5a;
                break;
            case COMMAND_TIME_TWENTY_FOUR:
                differentCommand[7] = (byte) 0x19;
                differentCommand[24] = (byte) 0x5b;
                break;


        }


        // Neither an unknown code nor an unknown group throws; the partly filled frame is returned
        // instead.
        return differentCommand;
    }

    /**
     * 根据操作指示和具体指令生成KJ510F的完整指令
     *
     * @param followType 操作指示
     * @param command    具体指令
     */
    public static byte[] getCommandContentKJ510F(int followType, int command) {

        // Uses the same template and group step as getCommandContent, and most cases match it byte
        // for byte. The switch is a separate copy, though, so editing a shared case in one method
        // leaves the other unchanged.
        byte[] differentCommand = getDifBaseCommandFollowType(followType);

        // As in getCommandContent, a command not listed here leaves index 24 zero.
        switch (command) {

            case COMMAND_SWITCH_CLOSE:
                differentCommand[3] = (byte) 0x30;
                differentCommand[24] = (byte) 0x75;
                break;
            // Same bytes as in getCommandContent: index 3 = 0x31, and with the 0x03 group byte,
            // index 24 = 0x76.
            case COMMAND_SWITCH_OPEN:
                differentCommand[3] = (byte) 0x31;
                differentCommand[24] = (byte) 0x76;
                break;

            case COMMAND_WIND_SPEED_SLEEP:
                differentCommand[5] = (byte) 0x50;
                differentCommand[24] = (byte) 0X97;
                break;
            case COMMAND_WIND_SPEED_ONE:
                differentCommand[5] = (byte) 0x51;
                differentCommand[24] = (byte) 0X98;
                break;
            case COMMAND_WIND_SPEED_TWO:
                differentCommand[5] = (byte) 0x52;
                differentCommand[24] = (byte) 0X99;
                break;
            case COMMAND_WIND_SPEED_THREE:
                differentCommand[5] = (byte) 0x53;
                differentCommand[24] = (byte) 0X9A;
                break;
            case COMMAND_WIND_SPEED_HIGH:
                differentCommand[5] = (byte) 0x54;
                differentCommand[24] = (byte) 0X9B;
                break;
            // The wind levels again expect the 0x05 group byte: 0x42 + 0x05 + 0x55 = 0x9C.
            case COMMAND_WIND_SPEED_AUTO:
                differentCommand[5] = (byte) 0x55;
                differentCommand[24] = (byte) 0X9C;
                break;
            //KJ450自动风
            case COMMAND_WIND_SPEED_KJ450_AUTO:
                differentCommand[5] = (byte) 0x56;
                differentCommand[24] = (byte) 0X9D;
                break;
            //KJ450五档风
            case COMMAND_WIND_SPEED_KJ450_FIVE:
                differentCommand[5] = (byte) 0x55;
                differentCommand[24] = (byte) 0X9C;
                break;

            // Like the matching cases in getCommandContent, these index-4 codes assume a zero
            // group byte: 0x42 + 0x43 = 0x85 for the KJ450F manual case.
            case COMMAND_WIND_SPEED_EAA_HADN:
                differentCommand[4] = (byte) 0x44;
                differentCommand[24] = (byte) 0x86;
                break;

            case COMMAND_WIND_SPEED_KJ450F_SLEEP:
                differentCommand[4] = (byte) 0x42;
                differentCommand[24] = (byte) 0x84;
                break;

            case COMMAND_WIND_SPEED_KJ450F_AUTO:
                differentCommand[4] = (byte) 0x41;
                differentCommand[24] = (byte) 0x83;
                break;

            case COMMAND_WIND_SPEED_KJ450F_HADN:
                differentCommand[4] = (byte) 0x43;
                differentCommand[24] = (byte) 0x85;
                break;

            // Reads the same Device_Air_DetailFragment fields as getCommandContent, not the fields
            // of Device_Air_Detail_KJ510F_Fragment.
            case COMMAND_THRESHOLD_SWITCH_SETTING:
                differentCommand[9] = Device_Air_DetailFragment.eaa_command2;
                differentCommand[10] = Device_Air_DetailFragment.eaa_command1;
                differentCommand[24] = Device_Air_DetailFragment.eaa_command24;
                break;

            //kJ510F指令，阈值保护灯关
            case COMMAND_THRESHOLD_SWITCH_SETTING_KJ510F_OFF:
                // Only index 10 and index 24 come from Device_Air_Detail_KJ510F_Fragment; index 9
                // keeps the template's zero in this frame.
                differentCommand[10] = Device_Air_Detail_KJ510F_Fragment.eaa_command1;
                differentCommand[24] = Device_Air_Detail_KJ510F_Fragment.eaa_command24;
                break;
            //kJ510F指令，阈值保护灯开
            case COMMAND_THRESHOLD_SWITCH_SETTING_KJ510F_ON:
                // The reverse of the off case: index 9 and index 24 come from the KJ510F fragment,
                // and index 10 keeps the template's zero.
                differentCommand[9] = Device_Air_Detail_KJ510F_Fragment.eaa_command2;
                differentCommand[24] = Device_Air_Detail_KJ510F_Fragment.eaa_command24;
                break;

            // Unlike getCommandContent, threshold on and off here write 0x31 or 0x30 at index 11
            // and leave indices 9 and 10 zero. With a zero group byte, that gives index 24 = 0x73
            // or 0x72.
            case COMMAND_THRESHOLD_SWITCH_CLOSE:
                differentCommand[11] = (byte) 0x30;
                differentCommand[24] = (byte) 0x72;
                break;
            case COMMAND_THRESHOLD_SWITCH_OPEN:
                differentCommand[11] = (byte) 0x31;
                differentCommand[24] = (byte) 0x73;
                break;
            // Index 14 follows the same 0x30/0x31 rule as in getCommandContent.
            case COMMAND_CHILD_OPEN_6507:
                differentCommand[14] = (byte) 0x31;
                differentCommand[24] = (byte) 0x73;
                break;
            case COMMAND_CHILD_CLOSE_6507:
                differentCommand[14] = (byte) 0x30;
                differentCommand[24] = (byte) 0x72;
                break;

            // Index 6 is shared between child lock and the humidity cases further down, as in
            // getCommandContent.
            case COMMAND_CHILD_OPEN:
                differentCommand[6] = (byte) 0x31;
                differentCommand[24] = (byte) 0x73;
                break;
            case COMMAND_CHILD_CLOSE:
                differentCommand[6] = (byte) 0x30;
                differentCommand[24] = (byte) 0x72;
                break;


            case COMMAND_CHILD_OPEN_LIGHT:
                differentCommand[10] = (byte) 0x31;
                differentCommand[24] = (byte) 0x73;
                break;
            case COMMAND_CHILD_CLOSE_LIGHT:
                differentCommand[10] = (byte) 0x30;
                differentCommand[24] = (byte) 0x72;
                break;
            // The time cases repeat the hours-plus-one rule at index 7, with index 24 equal to
            // 0x42 plus that byte.
            case COMMAND_TIME_ONE:
                differentCommand[7] = (byte) 0x02;
                differentCommand[24] = (byte) 0x44;
                break;
            case COMMAND_TIME_TWO:
                differentCommand[7] = (byte) 0x03;
                differentCommand[24] = (byte) 0x45;
                break;
            case COMMAND_TIME_THREE:
                differentCommand[7] = (byte) 0x04;
                differentCommand[24] = (byte) 0x46;
                break;
            case COMMAND_TIME_STOP:
                differentCommand[7] = (byte) 0x01;
                differentCommand[24] = (byte) 0x43;
                break;
            case COMMAND_TIME_SIX:
                differentCommand[7] = (byte) 0x07;
                differentCommand[24] = (byte) 0x49;
                break;
            case COMMAND_TIME_SEVEN:
                differentCommand[7] = (byte) 0x08;
                differentCommand[24] = (byte) 0x4a;
                break;
            case COMMAND_TIME_EIGHT:
                differentCommand[7] = (byte) 0x09;
                differentCommand[24] = (byte) 0x4b;
                break;
            case COMMAND_TIME_NINE:
                differentCommand[7] = (byte) 0x0a;
                differentCommand[24] = (byte) 0x4c;
                break;
            case COMMAND_TIME_TEN:
                differentCommand[7] = (byte) 0x0b;
                differentCommand[24] = (byte) 0x4d;
                break;
            case COMMAND_TIME_ELEVEN:
                differentCommand[7] = (byte) 0x0c;
                differentCommand[24] = (byte) 0x4e;
                break;
            case COMMAND_TIME_TWELVE:
                differentCommand[7] = (byte) 0x0d;
                differentCommand[24] = (byte) 0x4f;
                break;

            case COMMAND_TIME_THIRTEEN:
                differentCommand[7] = (byte) 0x0e;
                differentCommand[24] = (byte) 0x50;
                break;

            case COMMAND_TIME_FOURTEEN:
                differentCommand[7] = (byte) 0x0f;
                differentCommand[24] = (byte) 0x51;
                break;
            case COMMAND_TIME_FIFTEEN:
                differentCommand[7] = (byte) 0x10;
                differentCommand[24] = (byte) 0x52;
                break;

            case COMMAND_TIME_FOUR:
                differentCommand[7] = (byte) 0x05;
                differentCommand[24] = (byte) 0x47;
                break;
            case COMMAND_TIME_FIVE:
                differentCommand[7] = (byte) 0x06;
                differentCommand[24] = (byte) 0x48;
                break;

            // Ion, sleep and sleep-compensation cases keep the 0x72/0x73 index-24 values used in
            // getCommandContent.
            case COMMAND_ION_CLOSE:
                differentCommand[8] = (byte) 0x30;
                differentCommand[24] = (byte) 0x72;
                break;
            case COMMAND_ION_OPEN:
                differentCommand[8] = (byte) 0x31;
                differentCommand[24] = (byte) 0x73;
                break;
            case COMMAND_SLEEP_CLOSE:
                differentCommand[4] = (byte) 0x30;
                differentCommand[24] = (byte) 0x72;
                break;
            case COMMAND_SLEEP_OPEN:
                differentCommand[4] = (byte) 0x31;
                differentCommand[24] = (byte) 0x73;
                break;
            case COMMAND_SLEEP_CF_OPEN:
                differentCommand[8] = (byte) 0x31;
                differentCommand[24] = (byte) 0x73;
                break;
            case COMMAND_SLEEP_CF_CLOSE:
                differentCommand[8] = (byte) 0x30;
                differentCommand[24] = (byte) 0x72;
                break;

            // Humidity repeats the index-6 steps 0x02 to 0x06 for 40% to 60%, with 0x01 for no
            // setting.
            case COMMAND_HUMI_40:
                differentCommand[6] = (byte) 0x02;
                differentCommand[24] = (byte) 0x44;
                break;
            case COMMAND_HUMI_45:
                differentCommand[6] = (byte) 0x03;
                differentCommand[24] = (byte) 0x45;
                break;
            case COMMAND_HUMI_50:
                differentCommand[6] = (byte) 0x04;
                differentCommand[24] = (byte) 0X46;
                break;
            case COMMAND_HUMI_55:
                differentCommand[6] = (byte) 0x05;
                differentCommand[24] = (byte) 0X47;
                break;
            case COMMAND_HUMI_60:
                differentCommand[6] = (byte) 0x06;
                differentCommand[24] = (byte) 0X48;
                break;
            case COMMAND_HUMI_NOSET:
                differentCommand[6] = (byte) 0x01;
                differentCommand[24] = (byte) 0X43;
                break;

            // Longer timers run from 0x11 at sixteen hours to 0x19 at twenty-four hours, each with
            // index 24 equal to 0x42 plus index 7.
            case COMMAND_TIME_SIXTEEN:
                differentCommand[7] = (byte) 0x11;
                differentCommand[24] = (byte) 0x53;
                break;
            case COMMAND_TIME_SEVETEEN:
                differentCommand[7] = (byte) 0x12;
                differentCommand[24] = (byte) 0x54;
                break;
            case COMMAND_TIME_EIGHTEEN:
                differentCommand[7] = (byte) 0x13;
                differentCommand[24] = (byte) 0x55;
                break;
            case COMMAND_TIME_NINETEEN:
                differentCommand[7] = (byte) 0x14;
                differentCommand[24] = (byte) 0x56;
                break;
            case COMMAND_TIME_TWENTY:
                differentCommand[7] = (byte) 0x15;
                differentCommand[24] = (byte) 0x57;
                break;
            case COMMAND_TIME_TWENTY_ONE:
                differentCommand[7] = (byte) 0x16;
                differentCommand[24] = (byte) 0x58;
                break;
            case COMMAND_TIME_TWENTY_TWO:
                differentCommand[7] = (byte) 0x17;
                differentCommand[24] = (byte) 0x59;
                break;
            case COMMAND_TIME_TWENTY_THREE:
                differentCommand[7] = (byte) 0x18;
                differentCommand[24] = (byte) 0x5a;
                break;
            case COMMAND_TIME_TWENTY_FOUR:
                differentCommand[7] = (byte) 0x19;
                differentCommand[24] = (byte) 0x5b;
                break;


        }


        // Returns a new array on every call, so a caller can change it without affecting any later
        // frame.
        return differentCommand;
    }


}
