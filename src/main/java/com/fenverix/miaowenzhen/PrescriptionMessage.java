/*
 * Carries a prescription id with diagnosis and therapy text, plus an optional extra, as a custom
 * chat message content under the tag WES:PrescriptionMsg, flagged as both persisted and counted.
 * encode turns these and the inherited user and mention info into UTF-8 JSON that the byte-array
 * constructor parses back, while writeToParcel and the Parcel constructor carry the same data
 * between Android components in a fixed order. getSearchableWord exposes the diagnosis and therapy
 * text for search.
 */
package com.fenverix.miaowenzhen;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "WES:PrescriptionMsg", flag = MessageTag.ISPERSISTED | MessageTag.ISCOUNTED)
public class PrescriptionMessage extends MessageContent
{
    private static final String TAG = "PrescriptionMessage";
    private int prescriptionId;
    private String diagnose;
    private String therapeutic;
    /**
     * Stored here for the overridden getExtra and setExtra; JSON omits it when null or empty,
     * while parcels always carry it.
     */
    protected String extra;

    public PrescriptionMessage()
    {

    }

    /**
     * Equivalent to the three-argument constructor: sets id, diagnose and therapeutic, leaving
     * extra null.
     */
    public static PrescriptionMessage obtain(int prescriptionId, String diagnose, String therapeutic)
    {
        PrescriptionMessage prescriptionMessage = new PrescriptionMessage();
        prescriptionMessage.setPrescriptionId(prescriptionId);
        prescriptionMessage.setDiagnose(diagnose);
        prescriptionMessage.setTherapeutic(therapeutic);

        return prescriptionMessage;
    }

    /**
     * Reads keys written by encode; a missing prescriptionId stays 0 and missing text fields stay
     * null. Wrong-typed values are coerced by the opt getters, so "prescriptionId":"abc" gives 0.
     */
    public PrescriptionMessage(byte[] data)
    {
        String jsonStr = null;

        try
        {
            jsonStr = new String(data, "UTF-8");
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }

        try
        {
            JSONObject jsonObject = new JSONObject(jsonStr);
            if (jsonObject.has("prescriptionId"))
                setPrescriptionId(jsonObject.optInt("prescriptionId"));
            if (jsonObject.has("diagnose"))
                setDiagnose(jsonObject.optString("diagnose"));
            if (jsonObject.has("therapeutic"))
                setTherapeutic(jsonObject.optString("therapeutic"));
            if (jsonObject.has("extra"))
                this.setExtra(jsonObject.optString("extra"));

            // getJSONObject throws when "user" or "mentionedInfo" is not a JSON object; the catch
            // then logs and skips any key after it.
            if (jsonObject.has("user"))
                setUserInfo(this.parseJsonToUserInfo(jsonObject.getJSONObject("user")));
            if (jsonObject.has("mentionedInfo"))
                setMentionedInfo(this.parseJsonToMentionInfo(jsonObject.getJSONObject("mentionedInfo")));
        }
        catch (JSONException e)
        {
            Log.e(TAG, "JSONException " + e.getMessage());
        }
    }

    @Override
    public byte[] encode()
    {
        JSONObject jsonObject = new JSONObject();
        try
        {
            // prescriptionId is always written; a null diagnose or therapeutic makes put remove
            // that key, and decoding it yields null again.
            jsonObject.put("prescriptionId", getPrescriptionId());
            jsonObject.put("diagnose", getDiagnose());
            jsonObject.put("therapeutic", getTherapeutic());

            if (!TextUtils.isEmpty(this.getExtra()))
                jsonObject.put("extra", getExtra());
            if (this.getJSONUserInfo() != null)
                jsonObject.putOpt("user", this.getJSONUserInfo());
            if (this.getJsonMentionInfo() != null)
                jsonObject.putOpt("mentionedInfo", this.getJsonMentionInfo());
        }
        catch (JSONException e)
        {
            Log.e(TAG, "JSONException " + e.getMessage());
        }

        // Runs even after a JSONException above, so the result may hold only the keys written
        // before the failure; null is returned only when UTF-8 encoding fails.
        try
        {
            return jsonObject.toString().getBytes("UTF-8");
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Extra goes first, then id, diagnose, therapeutic, user info and mention info; the Parcel
     * constructor reads this sequence back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        ParcelUtils.writeToParcel(dest, this.getExtra());
        ParcelUtils.writeToParcel(dest, this.prescriptionId);
        ParcelUtils.writeToParcel(dest, this.diagnose);
        ParcelUtils.writeToParcel(dest, this.therapeutic);
        ParcelUtils.writeToParcel(dest, this.getUserInfo());
        ParcelUtils.writeToParcel(dest, this.getMentionedInfo());
    }

    /**
     * Swapping any two reads would assign values to the wrong fields, so keep this aligned with
     * writeToParcel.
     */
    public PrescriptionMessage(Parcel dest)
    {
        this.setExtra(ParcelUtils.readFromParcel(dest));
        setPrescriptionId(ParcelUtils.readIntFromParcel(dest));
        setDiagnose(ParcelUtils.readFromParcel(dest));
        setTherapeutic(ParcelUtils.readFromParcel(dest));
        this.setUserInfo(ParcelUtils.readFromParcel(dest, UserInfo.class));
        this.setMentionedInfo(ParcelUtils.readFromParcel(dest, MentionedInfo.class));
    }

    /**
     * Android's rebuild hook, delegating to the Parcel constructor.
     */
    public static final Parcelable.Creator<PrescriptionMessage> CREATOR = new Parcelable.Creator<PrescriptionMessage>()
    {
        @Override
        public PrescriptionMessage createFromParcel(Parcel source)
        {
            return new PrescriptionMessage(source);
        }

        @Override
        public PrescriptionMessage[] newArray(int size)
        {
            return new PrescriptionMessage[size];
        }
    };

    public PrescriptionMessage(int prescriptionId, String diagnose, String therapeutic)
    {
        this.setPrescriptionId(prescriptionId);
        this.setDiagnose(diagnose);
        this.setTherapeutic(therapeutic);
    }

    public int getPrescriptionId()
    {
        return prescriptionId;
    }

    public void setPrescriptionId(int prescriptionId)
    {
        this.prescriptionId = prescriptionId;
    }

    public String getDiagnose()
    {
        return diagnose;
    }

    public void setDiagnose(String diagnose)
    {
        this.diagnose = diagnose;
    }

    public String getTherapeutic()
    {
        return therapeutic;
    }

    public void setTherapeutic(String therapeutic)
    {
        this.therapeutic = therapeutic;
    }

    @Override
    public String getExtra()
    {
        return extra;
    }

    @Override
    public void setExtra(String extra)
    {
        this.extra = extra;
    }

    @Override
    public List<String> getSearchableWord()
    {
        // Returns diagnose then therapeutic; null values are added as null entries.
        List<String> list = new ArrayList<String>();
        list.add(diagnose);
        list.add(therapeutic);
        return list;
    }
}
