/*
 * Carries a patient id and name and a consultation id and time string, plus an optional extra, as
 * a custom chat message content under the tag WES:MedicalMsg. encode writes these with the
 * inherited user and mention info as UTF-8 JSON that the byte-array constructor reads back, and
 * writeToParcel and the Parcel constructor do the same for passing between Android components.
 * Both decoders assign through the setters, so any logic added to a setter also runs on decode.
 * getSearchableWord offers the patient name and consultation time for search.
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

/**
 * Unlike the goods and info messages, the flag also includes ISCOUNTED alongside ISPERSISTED.
 */
@MessageTag(value = "WES:MedicalMsg", flag = MessageTag.ISPERSISTED | MessageTag.ISCOUNTED)
public class MedicalMessage extends MessageContent
{
    private static final String TAG = "MedicalMessage";
    private int patientId;
    private String patientName;
    private int consId;
    private String consTime;
    /**
     * Backs the overridden getExtra and setExtra; encode writes it only when non-empty, but the
     * parcel methods always write it.
     */
    protected String extra;

    public MedicalMessage()
    {

    }

    /**
     * Builds a message with all four fields set and extra left null, matching the four-argument
     * constructor.
     */
    public static MedicalMessage obtain(int patientId, String patientName, int consId, String consTime)
    {
        MedicalMessage medicalMessage = new MedicalMessage();
        medicalMessage.setPatientId(patientId);
        medicalMessage.setPatientName(patientName);
        medicalMessage.setConsId(consId);
        medicalMessage.setConsTime(consTime);

        return medicalMessage;
    }

    /**
     * Decodes encode's output; absent ids stay 0 and absent strings stay null. optInt coerces a
     * numeric string, so "consId":"12" yields 12, while a non-numeric one yields 0.
     */
    public MedicalMessage(byte[] data)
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

        // Parsing stops at the first JSONException, keeping fields already set and leaving later
        // ones at their defaults.
        try
        {
            JSONObject jsonObject = new JSONObject(jsonStr);
            if (jsonObject.has("patientId"))
                setPatientId(jsonObject.optInt("patientId"));
            if (jsonObject.has("patientName"))
                setPatientName(jsonObject.optString("patientName"));
            if (jsonObject.has("consId"))
                setConsId(jsonObject.optInt("consId"));
            if (jsonObject.has("consTime"))
                setConsTime(jsonObject.optString("consTime"));
            if (jsonObject.has("extra"))
                this.setExtra(jsonObject.optString("extra"));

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
            // The ids are always written, even when 0; a null patientName or consTime removes that
            // key instead of storing it.
            jsonObject.put("patientId", getPatientId());
            jsonObject.put("patientName", getPatientName());
            jsonObject.put("consId", getConsId());
            jsonObject.put("consTime", getConsTime());

            if (!TextUtils.isEmpty(this.getExtra()))
                jsonObject.put("extra", getExtra());
            if (this.getJSONUserInfo() != null)
                jsonObject.putOpt("user", this.getJSONUserInfo());
            if (this.getJsonMentionInfo() != null)
                jsonObject.putOpt("mentionedInfo", this.getJsonMentionInfo());
        }
        catch (JSONException e)
        {
            // Failures only log; encoding continues and returns the keys written before the error.
            Log.e(TAG, "JSONException " + e.getMessage());
        }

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
     * Order here is extra, patientId, patientName, consId, consTime, user info, mention info; the
     * Parcel constructor reads the same sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        ParcelUtils.writeToParcel(dest, this.getExtra());
        ParcelUtils.writeToParcel(dest, this.patientId);
        ParcelUtils.writeToParcel(dest, this.patientName);
        ParcelUtils.writeToParcel(dest, this.consId);
        ParcelUtils.writeToParcel(dest, this.consTime);
        ParcelUtils.writeToParcel(dest, this.getUserInfo());
        ParcelUtils.writeToParcel(dest, this.getMentionedInfo());
    }

    /**
     * Each read must match the type written at that position, e.g. the int reads for patientId and
     * consId sit second and fourth.
     */
    public MedicalMessage(Parcel dest)
    {
        this.setExtra(ParcelUtils.readFromParcel(dest));
        setPatientId(ParcelUtils.readIntFromParcel(dest));
        setPatientName(ParcelUtils.readFromParcel(dest));
        setConsId(ParcelUtils.readIntFromParcel(dest));
        setConsTime(ParcelUtils.readFromParcel(dest));
        this.setUserInfo(ParcelUtils.readFromParcel(dest, UserInfo.class));
        this.setMentionedInfo(ParcelUtils.readFromParcel(dest, MentionedInfo.class));
    }

    public static final Parcelable.Creator<MedicalMessage> CREATOR = new Parcelable.Creator<MedicalMessage>()
    {
        @Override
        public MedicalMessage createFromParcel(Parcel source)
        {
            return new MedicalMessage(source);
        }

        @Override
        public MedicalMessage[] newArray(int size)
        {
            return new MedicalMessage[size];
        }
    };

    /**
     * Sets the four core fields through the setters; extra, user and mention info stay null.
     */
    public MedicalMessage(int patientId, String patientName, int consId, String consTime)
    {
        this.setPatientId(patientId);
        this.setPatientName(patientName);
        this.setConsId(consId);
        this.setConsTime(consTime);
    }

    public int getPatientId()
    {
        return patientId;
    }

    public void setPatientId(int patientId)
    {
        this.patientId = patientId;
    }

    public String getPatientName()
    {
        return patientName;
    }

    public void setPatientName(String patientName)
    {
        this.patientName = patientName;
    }

    public int getConsId()
    {
        return consId;
    }

    public void setConsId(int consId)
    {
        this.consId = consId;
    }

    public String getConsTime()
    {
        return consTime;
    }

    public void setConsTime(String consTime)
    {
        this.consTime = consTime;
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
        List<String> list = new ArrayList<String>();
        // Returns two entries, name then time, either of which may be null.
        list.add(patientName);
        list.add(consTime);
        return list;
    }
}
