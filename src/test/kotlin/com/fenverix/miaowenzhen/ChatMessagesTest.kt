/*
 * Checks the chat message types' JSON against fixed texts. A full message must encode back to its
 * own input, both at once and after a Parcel round trip. An empty or malformed input must encode
 * to the type's defaults, and the malformed one must also log under the type's tag. Each Kind row
 * gives a type's decoder, parcel creator, both expected texts and its log tag.
 */
package com.fenverix.miaowenzhen

import android.os.Parcel
import android.os.Parcelable
import io.rong.imlib.model.MessageContent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class ChatMessagesTest {
    private class Kind(val decode: (ByteArray) -> MessageContent, val creator: Parcelable.Creator<out MessageContent>,
                       val full: String, val empty: String, val tag: String)

    /**
     * User and mention fields shared by every type and appended to each full text, so the round
     * trips cover them too.
     */
    private val parts = """"user":{"id":"u1","name":"Ann"},"mentionedInfo":{"type":2,"userIdList":["u2"],"mentionedContent":"@Bo"}"""

    // Each full JSON is written in encode()'s own key order, so a message that keeps every field
    // encodes back to the same text.
    private val kinds = listOf(
        Kind(::GoodsMessage, GoodsMessage.CREATOR,
            """{"goodsId":7,"imageUrl":"tea.png","goodsName":"Tea","goodsPrice":9.5,$parts}""",
            """{"goodsId":0,"imageUrl":"","goodsName":"","goodsPrice":0}""", "GoodsMessage"),
        Kind(::GoodsOrderMessage, GoodsOrderMessage.CREATOR,
            """{"mbId":3,"paymentGroup":"G1",$parts}""", """{"mbId":0,"paymentGroup":""}""", "GoodsMessage"),
        Kind(::InfoMessage, InfoMessage.CREATOR,
            """{"infoContent":"hi","extra":"x1",$parts}""", "{}", "InfoMessage"),
        Kind(::MedicalMessage, MedicalMessage.CREATOR,
            """{"patientId":1,"patientName":"Li","consId":2,"consTime":"09:00","extra":"x1",$parts}""",
            """{"patientId":0,"consId":0}""", "MedicalMessage"),
        Kind(::PrescriptionMessage, PrescriptionMessage.CREATOR,
            """{"prescriptionId":4,"diagnose":"cold","therapeutic":"rest","extra":"x1",$parts}""",
            """{"prescriptionId":0}""", "PrescriptionMessage"),
    )

    @Test
    fun messagesSurviveEncodeAndParcel() {
        for (kind in kinds) {
            val message = kind.decode(kind.full.toByteArray())
            assertEquals(kind.full, String(message.encode()))
            val parcel = Parcel.obtain()
            message.writeToParcel(parcel, 0)
            // Writing left the position at the end; without the rewind, createFromParcel would
            // read past the data.
            parcel.setDataPosition(0)
            assertEquals(kind.full, String(kind.creator.createFromParcel(parcel).encode()))
            parcel.recycle()
        }
    }

    @Test
    fun missingKeysKeepDefaultsAndMalformedJsonIsLogged() {
        for (kind in kinds) {
            // Each empty text shows which defaults encode() still writes: GoodsMessage keeps all
            // four keys with 0 or "", MedicalMessage keeps only its two ids, and InfoMessage
            // writes no key.
            assertEquals(kind.empty, String(kind.decode("{}".toByteArray()).encode()))
            // Clearing first makes the log check below see only what decoding the malformed text
            // wrote.
            ShadowLog.clear()
            assertEquals(kind.empty, String(kind.decode("{not json".toByteArray()).encode()))
            assertTrue(kind.tag, ShadowLog.getLogsForTag(kind.tag).isNotEmpty())
        }
    }
}
