/*
 * Holds the inputs and results of one voice correction run: a level and record directory fixed at
 * construction, source and output MIDI note lists, a success flag, the output WAV path, unrepaired
 * sentence indexes, timing and a repaired-sentence count. It travels between components as a
 * Parcelable. The secondary constructor reads the fields in exactly the order writeToParcel writes
 * them, so any field added or moved must change in both places. The output path defaults to a name
 * built from recordDir and level. clone copies every field through Object.clone, so the clone
 * shares its lists with the original.
 */
package com.lorrenia.recorder.recorderlib.bean

import android.os.Parcel
import android.os.Parcelable
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.audio.SMMidiNote
import java.io.File

class CorrectVoiceModel(val level: Int, val recordDir: String?) : Parcelable, Cloneable {


    var srcMidiList: ArrayList<SMMidiNote>? = null


    var outMidiList: ArrayList<SMMidiNote>? = null

    var isSuccess = false

    /**
     *录音的最终输出
     */
    var correctAudioOutputPath: String = generateCorrectAudioOutputPath()
        set(value) {
            AppMethodBeat.i(133903)
            field = value
            AppMethodBeat.o(133903)
        }


    var unRepairSentenceIndexList: MutableList<Int>? = null

    private fun generateCorrectAudioOutputPath(): String {
        AppMethodBeat.i(133909)
        // Example: level 2 with recordDir "/rec" gives "/rec/audio_correct_voice_as_2.wav". A null
        // recordDir leaves only the file name, which absolutePath resolves against the working
        // directory.
        return File(recordDir, "audio_correct_voice_as_${level}.wav").absolutePath.apply { AppMethodBeat.o(133909) }
    }

    /**开始整修时间 */
    var startCorrectTime: Long = 0
    /**结束整修时间 */
    var endCorrectTime: Long = 0
    /**整修句数 */
    var repairSentenceCount: Int = 0

    public override fun clone(): Any {
        AppMethodBeat.i(133918)
        // The copy is shallow, so changing srcMidiList, outMidiList or unRepairSentenceIndexList
        // through one object also changes them for the other.
        return (super.clone())
                .apply { AppMethodBeat.o(133918) }
    }


    /**
     * level and recordDir come first through the primary constructor, matching the first two
     * writes in writeToParcel; the remaining reads must follow the same order.
     */
    constructor(parcel: Parcel) : this(parcel.readInt(), parcel.readString()) {
        AppMethodBeat.i(133916)
        isSuccess = parcel.readByte() != 0.toByte()
        srcMidiList = parcel.readArrayList(SMMidiNote::class.java.classLoader) as? ArrayList<SMMidiNote>
        outMidiList = parcel.readArrayList(SMMidiNote::class.java.classLoader) as? ArrayList<SMMidiNote>
        // If the parcel held a null string, the path is rebuilt from level and recordDir instead
        // of being left unset.
        correctAudioOutputPath = parcel.readString() ?: generateCorrectAudioOutputPath()
        unRepairSentenceIndexList = parcel.readArrayList(Int::class.java.classLoader) as MutableList<Int>?
        startCorrectTime = parcel.readLong()
        endCorrectTime = parcel.readLong()
        repairSentenceCount = parcel.readInt()
        AppMethodBeat.o(133916)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        AppMethodBeat.i(133911)
        parcel.writeInt(level)
        parcel.writeString(recordDir)
        parcel.writeByte(if (isSuccess) 1 else 0)
        parcel.writeList(srcMidiList as? List<*>)
        parcel.writeList(outMidiList as? List<*>)
        parcel.writeString(correctAudioOutputPath)
        parcel.writeList(unRepairSentenceIndexList)
        parcel.writeLong(startCorrectTime)
        parcel.writeLong(endCorrectTime)
        parcel.writeInt(repairSentenceCount)
        AppMethodBeat.o(133911)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CorrectVoiceModel> {
        override fun createFromParcel(parcel: Parcel): CorrectVoiceModel {
            return CorrectVoiceModel(parcel)
        }

        override fun newArray(size: Int): Array<CorrectVoiceModel?> {
            return arrayOfNulls(size)
        }
    }

}
