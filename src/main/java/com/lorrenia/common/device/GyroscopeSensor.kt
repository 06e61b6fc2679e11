/*
 * Wraps the device gyroscope as an RxJava Observable that delivers at most one reading per
 * subscription. Each subscription looks up the sensor service and registers a listener on the
 * default gyroscope at game rate. The first callback unregisters the listener, and a non-null
 * event is emitted and completes the stream. A five-second timer runs alongside the listener and
 * completes the stream without a value if nothing arrived, while devices lacking a gyroscope
 * complete immediately.
 */
package com.lorrenia.common.device

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.App
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import java.util.concurrent.TimeUnit

object GyroscopeSensor {

    fun observeGyroscope(): Observable<SensorEvent> {
        AppMethodBeat.i(72296)
        // Each subscription to the returned Observable runs GyroscopeSource.subscribe again, so
        // every subscriber gets its own sensor registration and timer.
        val observableGyroscope = Observable.create(GyroscopeSource)
        AppMethodBeat.o(72296)
        return observableGyroscope
    }

    private object GyroscopeSource : ObservableOnSubscribe<SensorEvent> {
        override fun subscribe(emitter: ObservableEmitter<SensorEvent>) {
            AppMethodBeat.i(72297)
            val manager = App.INSTANCE.getSystemService(Context.SENSOR_SERVICE) as SensorManager
            val sensorList = manager.getSensorList(Sensor.TYPE_ALL)
            // The gyroscope's presence is checked by scanning all sensors for its type before the
            // default one is requested.
            val gyroscope = sensorList.firstOrNull {
                it.type == Sensor.TYPE_GYROSCOPE
            }
            if (gyroscope != null) {
                val defaultSensor = manager.getDefaultSensor(Sensor.TYPE_GYROSCOPE)
                val listener = object : SensorEventListener {
                    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
                    }

                    override fun onSensorChanged(event: SensorEvent?) {
                        AppMethodBeat.i(72294)
                        // Unregisters on the first callback, even one with a null event, so at
                        // most one reading is handled per registration.
                        manager.unregisterListener(this)
                        event?.let {
                            if (!emitter.isDisposed) {
                                emitter.onNext(event)
                                emitter.onComplete()
                            }
                        }
                        AppMethodBeat.o(72294)
                    }
                }
                manager.registerListener(listener, defaultSensor, SensorManager.SENSOR_DELAY_GAME)

                // This caps listening at 5 seconds if no reading arrives. The timer removes
                // the registration and ends the stream.
                Observable.timer(5, TimeUnit.SECONDS)
                        .subscribe {
                            AppMethodBeat.i(72291)
                            manager.unregisterListener(listener)
                            // Once a reading has completed the stream, the emitter reports itself
                            // disposed, so this guard skips a second completion.
                            if (!emitter.isDisposed) {
                                emitter.onComplete()
                            }
                            AppMethodBeat.o(72291)
                        }
            } else {
                // 设备不支持陀螺仪，回调空
                if (!emitter.isDisposed) {
                    emitter.onComplete()
                }
            }
            AppMethodBeat.o(72297)
        }

    }

}
