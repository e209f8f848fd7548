/*
 * Gson model of the bus-tracking reply: a success flag and one entry per route. Each entry gives
 * the route name, the bus's coordinates, the stop's coordinates and addedAt, the time of that
 * position. These field names are camelCase, unlike the snake_case of the other replies, so they
 * must match the JSON keys exactly for Gson to fill them.
 */
package com.tt.meraschoolparent.Tracking;

import java.util.List;

public class BusApiResponse {

    private boolean success;
    private List<ParametersEntity> parameters;

    public boolean isSuccess() {
        return success;
    }

    public List<ParametersEntity> getParameters() {
        return parameters;
    }

    public static class ParametersEntity {
        private String routeName;
        private double busLatitude;
        private double busLongitude;
        private double busStopLatitude;
        private double busStopLongitude;
        private String addedAt;

        public String getRouteName() {
            return routeName;
        }

        public double getBusLatitude() {
            return busLatitude;
        }

        public double getBusLongitude() {
            return busLongitude;
        }

        public double getBusStopLatitude() {
            return busStopLatitude;
        }

        public double getBusStopLongitude() {
            return busStopLongitude;
        }

        public String getAddedAt() {
            return addedAt;
        }
    }
}
