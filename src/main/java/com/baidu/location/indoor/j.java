/*
 * Handles a callback carrying two coordinate values. It first sets three fields of the enclosing g
 * object. It then computes a result pair through mapversion.a.a.a keyed by z when af and ag are
 * both set, or through g.a otherwise. When the pair passes range checks, it is stored back into M
 * and L and turned into a BDLocation of type 161 carrying floor, building and network type. When r
 * is set, the sample is also recorded in R and, on some calls, a copy tagged "dr2" goes to Z or to
 * g.access$5700. The method is synchronized, so concurrent callbacks on this instance run one at a
 * time.
 */
package com.baidu.location.indoor;

import com.baidu.location.BDLocation;

import java.util.Date;

class j implements o.a {
    final g a_4;

    j(g gVar) {
        this.a_4 = gVar;
    }

    @Override // com.baidu.location.indoor.o.a
    public synchronized void a(double coorx, double coory) {
        this.a_4.a_4 = true;
        this.a_4.b_3 = true;
        this.a_4.N = 0.4d;
        // Nothing below runs while both L and M are at or below 0.1; for example, with L=0 and M=0
        // only the three field writes above take effect.
        if (this.a_4.L > 0.1d || this.a_4.M > 0.1d) {
            double[] result = null;
            boolean goon = false;
            if (this.a_4.af && this.a_4.ag) {
                result = com.baidu.location.indoor.mapversion.a.a.a(this.a_4.z, coorx, coory);
                if (result != null) {
                    goon = true;
                }
            }
            // The fallback runs when either flag is off or the lookup returned null, and g.a
            // receives M and L along with the incoming pair.
            if (!this.a_4.af || !this.a_4.ag || !goon) {
                result = this.a_4.a(this.a_4.M, this.a_4.L, coorx, coory);
            }
            // coory is appended to ah and kept in O even if the result later fails the checks
            // below.
            this.a_4.ah.add(Float.valueOf((float) coory));
            this.a_4.O = coory;
            try {
                double lx = this.a_4.M;
                double ly = this.a_4.L;
                // The comparison point defaults to M and L, but when ad is set its latitude and
                // longitude are used instead.
                if (this.a_4.ad != null) {
                    lx = this.a_4.ad.getLatitude();
                    ly = this.a_4.ad.getLongitude();
                }
                // The result is accepted only if both components are at least 1.0 and n.a on the
                // result and comparison point is at most 10000; otherwise the call ends with M and
                // L unchanged.
                if (!(result[0] < 1.0d || result[1] < 1.0d || n.a(result[0], result[1], lx, ly) > 10000.0d)) {
                    BDLocation bDLocation = new BDLocation();
                    bDLocation.setLocType(161);
                    bDLocation.setLatitude(result[0]);
                    bDLocation.setLongitude(result[1]);
                    bDLocation.setRadius(15.0f);
                    if (this.a_4.Y) {
                        bDLocation.setRadius(8.0f);
                    }
                    bDLocation.setDirection((float) coory);
                    Date curDate = new Date();
                    bDLocation.setTime(this.a_4.d_4.format(curDate));
                    // M and L change only after the checks pass, so the next call's fallback and
                    // comparison start from the last accepted pair.
                    this.a_4.M = result[0];
                    this.a_4.L = result[1];
                    if (this.a_4.z != null) {
                        bDLocation.setFloor(this.a_4.z);
                    }
                    if (this.a_4.A != null) {
                        bDLocation.setBuildingID(this.a_4.A);
                    }
                    if (this.a_4.C != null) {
                        bDLocation.setBuildingName(this.a_4.C);
                    }
                    bDLocation.setParkAvailable(this.a_4.F);
                    // Precedence is E when set, then "ble" when Y is set, else "wf".
                    String networkType = "wf";
                    if (this.a_4.E != null) {
                        networkType = this.a_4.E;
                    } else if (this.a_4.Y) {
                        networkType = "ble";
                    }
                    bDLocation.setNetworkLocationType(networkType);
                    // With r false the built location is dropped here, and only the M and L update
                    // remains.
                    if (!this.a_4.r) {
                        return;
                    }
                    bDLocation.setIndoorLocMode(true);
                    this.a_4.w++;
                    // Clearing once the size passes 50 keeps R at no more than 51 entries before
                    // each add.
                    if (this.a_4.R.size() > 50) {
                        this.a_4.R.clear();
                    }
                    this.a_4.R.add(this.a_4.new g_2(this.a_4.m.d(), coorx, coory));
                    // w was just incremented, so this runs only for the first 59 calls that reach
                    // it, and only when m.d() is a multiple of 3 (0, 3, 6, ...).
                    if (this.a_4.w < 60 && this.a_4.m.d() % 3 == 0) {
                        this.a_4.x++;
                        bDLocation.setNetworkLocationType("dr");
                        BDLocation backupLocation = new BDLocation(bDLocation);
                        backupLocation.setNetworkLocationType("dr2");
                        // The copy goes to Z.a only when Z exists, Z.c() is true and U exceeds 2;
                        // otherwise g.access$5700 gets it with 21 when Z is missing or c() is
                        // false, or with 29 when U is 2 or less.
                        if (this.a_4.Z == null || !this.a_4.Z.c()) {
                            g.access$5700(this.a_4, backupLocation, 21);
                        } else if (this.a_4.U > 2L) {
                            this.a_4.Z.a(backupLocation);
                        } else {
                            g.access$5700(this.a_4, backupLocation, 29);
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
    }
}
