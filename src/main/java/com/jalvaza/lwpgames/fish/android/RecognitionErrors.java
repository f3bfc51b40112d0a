/*
 * Holds two parallel tables with 16 entries each: errorMessages[i] is the Chinese text for
 * errorCodes[i]. For example, errorCodes[8], 0x00040001, pairs with errorMessages[8]. The two
 * arrays must be edited together, because the pairing rests only on matching positions.
 */
package com.jalvaza.lwpgames.fish.android;

public class RecognitionErrors {
    public static final int[] errorCodes = {
            0x00020001, // 未知错误.
            0x00020002, // 没有说话.
            0x00020003, // 语音太短.
            0x00020004, // 语音太长.
            0x00020005, // SO异常.
            0x00020006, // 整体识别超时.
            0x00030001, // 录音设备不可用.
            0x00030002, // 录音中断.
            0x00040001, // 网络不可用.
            0x00040002, // 连接失败.
            0x00040004, // 数据解析失败.
            0x00053001, // 参数错误.
            0x00053002, // 内部错误.
            0x00053003, // 识别错误.
            0x00053004, // 认证失败.
            0x00053005, // 语音质量错误.
    };

    public static final String[] errorMessages = {
            "未知错误",
            "没有说话",
            "语音太短",
            "语音太长",
            "SO异常",
            "整体识别超时",
            "录音设备不可用",
            "录音中断",
            "网络不可用",
            "连接失败",
            "数据解析失败",
            "参数错误",
            "内部错误",
            "识别错误",
            "认证失败",
            "语音质量错误",
    };
}
