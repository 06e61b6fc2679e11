/*
 * A Gson TypeToken subclass that captures MicrophoneAdaptiveModel, so its full Type can be read at
 * runtime for deserialization.
 */
package com.lorrenia.recorder.recorderlib.record.ui.presenter

import com.google.gson.reflect.TypeToken
import com.lorrenia.recorder.recorderlib.bean.MicrophoneAdaptiveModel

class MicrophoneModelTypeToken : TypeToken<MicrophoneAdaptiveModel>() {

}
