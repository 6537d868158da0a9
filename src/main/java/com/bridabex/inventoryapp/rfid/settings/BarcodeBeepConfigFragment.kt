/*
 * Lets the user pick the sounds played for matched and unmatched scans, with one of two setups
 * chosen by the current reader. If the connector's device name starts with "RFD", the reader is
 * switched into barcode mode, the choices come from beeper_actions, and each new pick is saved and
 * the reader is asked to play a beep. Otherwise the choices come from the tone generator names,
 * are saved under separate keys and are played for 50 ms on a local ToneGenerator. Subscriptions
 * are cleared when the view is destroyed, and onDestroy asks the connector for RFID mode and
 * releases the tone generator.
 */
package com.bridabex.inventoryapp.rfid.settings

import android.media.AudioManager
import android.media.ToneGenerator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.main.BaseFragment
import com.bridabex.inventoryapp.newpopup.Popup
import com.bridabex.inventoryapp.orderviews.ordersettings.dayofweekdetails.models.Choice
import com.bridabex.inventoryapp.rfid.connectors.RFIDConnector2
import com.bridabex.inventoryapp.rfid.connectors.ScanningManager
import com.bridabex.inventoryapp.rfid.connectors.ScanningMode
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper
import com.bridabex.inventoryapp.widget.Row
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

class BarcodeBeepConfigFragment : BaseFragment() {

    /**
     * Holds the barcode-mode switch and beep subscriptions; clearing it in onDestroyView stops
     * late callbacks from calling requireView after the view is gone.
     */
    private val compositeDisposable = CompositeDisposable()
    private val scanningManager by lazy {
        ScanningManager.get(requireActivity())
    }

    /**
     * Each Choice's value is its position in the string array, so the stored setting is an index
     * and the row text is looked up with it; a stored value outside the array's range throws when
     * indexed.
     */
    private val rfdBeepSoundChoices: List<Choice<Int>> by lazy {
        resources.getStringArray(R.array.beeper_actions).mapIndexed { index, sound ->
            Choice(sound, index)
        }
    }

    private val toneGeneratorBeepSoundChoices: List<Choice<Int>> by lazy {
        resources.getStringArray(R.array.tone_generator_beeper_sound_names).mapIndexed { index, toneName ->
            Choice(toneName, index)
        }
    }

    /**
     * Made when the fragment is constructed, at volume 100 on the system stream, and released only
     * in onDestroy.
     */
    private var toneGenerator = ToneGenerator(AudioManager.STREAM_SYSTEM, 100)


    /**
     * Null when there is no current connector or it is not an RFIDConnector2; in that case
     * onViewCreated sets up neither row.
     */
    private val availableConnector: RFIDConnector2?
        get() = scanningManager.peekCurrentConnector as? RFIDConnector2?


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_barcode_beep_config, container, false)

        // The cast needs the layout's root to be a LinearLayout, or it throws ClassCastException.
        initActionBar(requireContext(), view as LinearLayout)

        return view
    }

    override fun onDestroyView() {
        compositeDisposable.clear()
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Reads the connector that is current at destroy time, which need not be the one
        // configured in onViewCreated; nothing is called when there is none.
        availableConnector?.switchMode(ScanningMode.RFID)
        toneGenerator.release()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // RFD devices play the beeps themselves; other devices use the local tone generator
        availableConnector?.let { connector ->
            if (connector.getCurrentDeviceName().startsWith("RFD")) {
                rfdBeeperConfiguration(connector)
            } else {
                toneGeneratorBeeperConfiguration()
            }
        }
    }


    /**
     * The rows are filled only after the switch to barcode mode succeeds, and observeOn moves that
     * work to the main thread because it touches views.
     */
    private fun rfdBeeperConfiguration(connector: RFIDConnector2) {
        compositeDisposable.add(
            connector.switchMode(ScanningMode.Barcode)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({

                    requireView().findViewById<Row>(R.id.unmatchedBeep).apply {
                        setText(rfdBeepSoundChoices[UserDefaultsHelper.getInstance().unmatchedBeep].name)

                        // The popup's preselected value is read when the row is tapped, so it
                        // shows the latest saved choice rather than the one present at setup.
                        textView.setOnClickListener { view ->
                            Popup.initWith(view.context, rfdBeepSoundChoices, UserDefaultsHelper.getInstance().unmatchedBeep)
                                .apply {
                                    setListener {
                                        // Picking the value that is already saved does nothing:
                                        // nothing is stored, the text is unchanged and no beep
                                        // plays.
                                        if (it.value != UserDefaultsHelper.getInstance().unmatchedBeep) {
                                            UserDefaultsHelper.getInstance().unmatchedBeep = it.value
                                            requireView().findViewById<Row>(R.id.unmatchedBeep).setText(it.name)
                                            // Passes false for the unmatched row and true for the
                                            // matched row; the subscription joins the disposable
                                            // so clearing it in onDestroyView stops the beep
                                            // subscription.
                                            compositeDisposable.add(
                                                connector.generateBeep(false).subscribe()
                                            )
                                        }
                                    }
                                    show(view)
                                }
                        }
                    }

                    requireView().findViewById<Row>(R.id.matchedBeep).apply {
                        setText(rfdBeepSoundChoices[UserDefaultsHelper.getInstance().matchedBeep].name)

                        textView.setOnClickListener { view ->
                            Popup.initWith(view.context, rfdBeepSoundChoices, UserDefaultsHelper.getInstance().matchedBeep)
                                .apply {
                                    setListener {
                                        if (it.value != UserDefaultsHelper.getInstance().matchedBeep) {
                                            UserDefaultsHelper.getInstance().matchedBeep = it.value
                                            requireView().findViewById<Row>(R.id.matchedBeep).setText(it.name)
                                            compositeDisposable.add(
                                                connector.generateBeep(true).subscribe()
                                            )
                                        }
                                    }
                                    show(view)
                                }
                        }
                    }
                }, {
                    // The rows stay unset when the reader cannot switch to barcode mode.
                })
        )
    }

    /**
     * Same row setup as the reader path, but it uses its own preference keys and does not wait for
     * a mode switch, so it runs straight away in onViewCreated.
     */
    private fun toneGeneratorBeeperConfiguration() {

        requireView().findViewById<Row>(R.id.unmatchedBeep).apply {
            setText(toneGeneratorBeepSoundChoices[UserDefaultsHelper.getInstance().toneGeneratorUnmatchedBeep].name)

            textView.setOnClickListener { view ->
                Popup.initWith(view.context, toneGeneratorBeepSoundChoices, UserDefaultsHelper.getInstance().toneGeneratorUnmatchedBeep)
                    .apply {
                        setListener {
                            if (it.value != UserDefaultsHelper.getInstance().toneGeneratorUnmatchedBeep) {
                                UserDefaultsHelper.getInstance().toneGeneratorUnmatchedBeep = it.value
                                requireView().findViewById<Row>(R.id.unmatchedBeep).setText(it.name)

                                // The saved array index is passed directly as the tone type for a
                                // 50 ms tone; for example, picking the third name stores 2 and
                                // calls startTone(2, 50).
                                toneGenerator.startTone(
                                    UserDefaultsHelper.getInstance().toneGeneratorUnmatchedBeep, 50
                                )
                            }
                        }
                        show(view)
                    }
            }
        }

        requireView().findViewById<Row>(R.id.matchedBeep).apply {
            setText(toneGeneratorBeepSoundChoices[UserDefaultsHelper.getInstance().toneGeneratorMatchedBeep].name)

            textView.setOnClickListener { view ->
                Popup.initWith(view.context, toneGeneratorBeepSoundChoices, UserDefaultsHelper.getInstance().toneGeneratorMatchedBeep)
                    .apply {
                        setListener {
                            if (it.value != UserDefaultsHelper.getInstance().toneGeneratorMatchedBeep) {
                                UserDefaultsHelper.getInstance().toneGeneratorMatchedBeep = it.value
                                requireView().findViewById<Row>(R.id.matchedBeep).setText(it.name)

                                // Plays the new matched choice the same way, with its saved index
                                // as the tone type for 50 ms.
                                toneGenerator.startTone(
                                    UserDefaultsHelper.getInstance().toneGeneratorMatchedBeep, 50
                                )
                            }
                        }
                        show(view)
                    }
            }
        }
    }
}
