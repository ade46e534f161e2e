/*
 * Holds one parsed set of daily results for Gson. Each JSON key named in a SerializedName
 * annotation is read into a field of its own model type, and a getter hands that object back. Gson
 * fills the private fields by reflection, so the class has no setters or constructor. A key that
 * is absent or null in the JSON leaves its field null, so any getter may return null and each
 * caller must check before use. No entry depends on another, and each is read on its own.
 */
package com.dravenix.lklottery.Models.DailyResults.BaseModels;

import com.dravenix.lklottery.Models.DailyResults.AdaKotipathi;
import com.dravenix.lklottery.Models.DailyResults.DarudiriSampatha;
import com.dravenix.lklottery.Models.DailyResults.DhanaNidhanaya;
import com.dravenix.lklottery.Models.DailyResults.GoviSetha;
import com.dravenix.lklottery.Models.DailyResults.Handahana;
import com.dravenix.lklottery.Models.DailyResults.JathikaSampatha2;
import com.dravenix.lklottery.Models.DailyResults.JathikaSampatha3;
import com.dravenix.lklottery.Models.DailyResults.Jayoda;
import com.dravenix.lklottery.Models.DailyResults.Kapruka;
import com.dravenix.lklottery.Models.DailyResults.KotipathiShanida;
import com.dravenix.lklottery.Models.DailyResults.LagnaVasanawa;
import com.dravenix.lklottery.Models.DailyResults.MahajanaSampatha;
import com.dravenix.lklottery.Models.DailyResults.MegaPower;
import com.dravenix.lklottery.Models.DailyResults.Neeroga;
import com.dravenix.lklottery.Models.DailyResults.NiyathaJaya;
import com.dravenix.lklottery.Models.DailyResults.SampathaLW;
import com.dravenix.lklottery.Models.DailyResults.SanwardanaVasanawa2;
import com.dravenix.lklottery.Models.DailyResults.Sasiri;
import com.dravenix.lklottery.Models.DailyResults.Sevana;
import com.dravenix.lklottery.Models.DailyResults.ShanidaVasanawa;
import com.dravenix.lklottery.Models.DailyResults.SuperBall;
import com.dravenix.lklottery.Models.DailyResults.SupiriVasana2;
import com.dravenix.lklottery.Models.DailyResults.VasanaSampatha3;
import com.google.gson.annotations.SerializedName;

public class Results {

    /**
     * Only the annotation string has to match the JSON key. The field may be renamed freely, but a
     * changed or misspelled key makes Gson skip that entry without error, and the field stays
     * null.
     */
    @SerializedName("ada_kotipathi")
    private AdaKotipathi adaKotipathi;

    @SerializedName("darudiri_sampatha")
    private DarudiriSampatha darudiriSampatha;

    @SerializedName("dhana_nidhanaya")
    private DhanaNidhanaya dhanaNidhanaya;

    @SerializedName("govi_setha")
    private GoviSetha goviSetha;

    @SerializedName("handahana")
    private Handahana handahana;

    /**
     * The keys jathika_sampatha_2 and jathika_sampatha_3 differ only in the trailing digit and map
     * to two distinct types, so each needs its own annotation.
     */
    @SerializedName("jathika_sampatha_2")
    private JathikaSampatha2 jathikaSampatha2;

    @SerializedName("jathika_sampatha_3")
    private JathikaSampatha3 jathikaSampatha3;

    @SerializedName("jayoda")
    private Jayoda jayoda;

    @SerializedName("kapruka")
    private Kapruka kapruka;

    @SerializedName("kotipathi_shanida")
    private KotipathiShanida kotipathiShanida;

    @SerializedName("lagna_vasanawa")
    private LagnaVasanawa lagnaVasanawa;

    @SerializedName("mahajana_sampatha")
    private MahajanaSampatha mahajanaSampatha;

    @SerializedName("mega_power")
    private MegaPower megaPower;

    @SerializedName("neeroga")
    private Neeroga neeroga;

    @SerializedName("niyatha_jaya")
    private NiyathaJaya niyathaJaya;

    /**
     * The JSON key is lower case while the field and type end in upper case LW. Key matching is
     * exact and case sensitive, so the annotation must keep the key as it appears in the data.
     */
    @SerializedName("sampatha_lw")
    private SampathaLW sampathaLW;

    @SerializedName("sanwardana_vasanawa_2")
    private SanwardanaVasanawa2 sanwardanaVasanawa2;

    @SerializedName("sasiri")
    private Sasiri sasiri;

    @SerializedName("sevana")
    private Sevana sevana;

    @SerializedName("shanida_vasanawa")
    private ShanidaVasanawa shanidaVasanawa;

    @SerializedName("super_ball")
    private SuperBall superBall;

    @SerializedName("supiri_vasana_2")
    private SupiriVasana2 supiriVasana2;

    /**
     * Last of the entries. Adding a new results entry needs a field with its annotation here plus
     * a getter, since nothing else in this class lists the entries.
     */
    @SerializedName("vasana_sampatha_3")
    private VasanaSampatha3 vasanaSampatha3;

    /**
     * Returns the stored object itself, so changes a caller makes to it are seen by every other
     * holder of this Results. The same holds for every getter below.
     */
    public AdaKotipathi getAdaKotipathi() {
        return adaKotipathi;
    }

    public DarudiriSampatha getDarudiriSampatha() {
        return darudiriSampatha;
    }

    public DhanaNidhanaya getDhanaNidhanaya() {
        return dhanaNidhanaya;
    }

    public GoviSetha getGoviSetha() {
        return goviSetha;
    }

    public Handahana getHandahana() {
        return handahana;
    }

    public JathikaSampatha2 getJathikaSampatha2() {
        return jathikaSampatha2;
    }

    public JathikaSampatha3 getJathikaSampatha3() {
        return jathikaSampatha3;
    }

    public Jayoda getJayoda() {
        return jayoda;
    }

    public Kapruka getKapruka() {
        return kapruka;
    }

    public KotipathiShanida getKotipathiShanida() {
        return kotipathiShanida;
    }

    public LagnaVasanawa getLagnaVasanawa() {
        return lagnaVasanawa;
    }

    public MahajanaSampatha getMahajanaSampatha() {
        return mahajanaSampatha;
    }

    public MegaPower getMegaPower() {
        return megaPower;
    }

    public Neeroga getNeeroga() {
        return neeroga;
    }

    public NiyathaJaya getNiyathaJaya() {
        return niyathaJaya;
    }

    public SampathaLW getSampathaLW() {
        return sampathaLW;
    }

    public SanwardanaVasanawa2 getSanwardanaVasanawa2() {
        return sanwardanaVasanawa2;
    }

    public Sasiri getSasiri() {
        return sasiri;
    }

    public Sevana getSevana() {
        return sevana;
    }

    public ShanidaVasanawa getShanidaVasanawa() {
        return shanidaVasanawa;
    }

    public SuperBall getSuperBall() {
        return superBall;
    }

    public SupiriVasana2 getSupiriVasana2() {
        return supiriVasana2;
    }

    public VasanaSampatha3 getVasanaSampatha3() {
        return vasanaSampatha3;
    }
}
